/*
 * Wraps a failure in a checked exception that also carries a UUID tag and a user-cancellation
 * flag, both fixed at construction.
 */
package com.dalrelor.bluebox.exceptions;

import java.util.UUID;

/**
 * Generic machine learning exceptions, including user cancelation.
 */

public class MachineLearningException extends Exception {
    private final UUID tag;
    private final boolean cancelledByUser;

    public MachineLearningException(final UUID tag,  final Exception e, final boolean cancelledByUser) {
        // Passing e to super makes it the cause returned by getCause.
        super(e);
        this.tag = tag;
        this.cancelledByUser = cancelledByUser;
    }

    public boolean cancelledByUser() {
        return this.cancelledByUser;
    }

    public UUID getTag() {
        return this.tag;
    }
}
