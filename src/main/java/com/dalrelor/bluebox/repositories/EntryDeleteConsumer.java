package com.dalrelor.bluebox.repositories;

import java9.util.p0.f_2;
import java9.util.p0.g_2;

public final class EntryDeleteConsumer implements g_2 {
    public final ArchiveRepository repository;

    public EntryDeleteConsumer(ArchiveRepository archiveRepository) {
        this.repository = archiveRepository;
    }

    @Override
    public final void accept(Object obj) {
        this.repository.deleteArchiveEntry((ArchiveRepository.ArchiveEntry) obj);
    }

    @Override
    public g_2 andThen(g_2 other) {
        return f_2.a(this, other);
    }
}
