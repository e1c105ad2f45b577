/*
 * Wraps relocateUpload as a Consumer for uploadPending's forEach. Each accepted object must be an
 * UploadJob, or the cast throws.
 */
package com.dalrelor.bluebox.repositories;

import java9.util.function.Consumer;

public final class UploadMoveConsumer implements Consumer {
    public final ArchiveRepository repository;

    public UploadMoveConsumer(ArchiveRepository archiveRepository) {
        this.repository = archiveRepository;
    }

    @Override
    public final void accept(Object obj) {
        this.repository.relocateUpload((ArchiveRepository.UploadJob) obj);
    }

    @Override
    public Consumer andThen(Consumer other) {
        return Consumer.super.andThen(other);
    }
}
