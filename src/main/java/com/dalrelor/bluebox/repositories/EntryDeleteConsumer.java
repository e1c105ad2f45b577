/*
 * Wraps ArchiveRepository.deleteArchiveEntry as a java9 Consumer for Optional.ifPresent in
 * deleteMatching. Each accepted object must be an ArchiveEntry, or the cast throws.
 */
package com.dalrelor.bluebox.repositories;

import java9.util.function.Consumer;

public final class EntryDeleteConsumer implements Consumer {
    public final ArchiveRepository repository;

    public EntryDeleteConsumer(ArchiveRepository archiveRepository) {
        this.repository = archiveRepository;
    }

    @Override
    public final void accept(Object obj) {
        this.repository.deleteArchiveEntry((ArchiveRepository.ArchiveEntry) obj);
    }

    @Override
    public Consumer andThen(Consumer other) {
        return Consumer.super.andThen(other);
    }
}
