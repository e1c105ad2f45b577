/*
 * Lists the dialog failure kinds, each bound to an explicit one-byte code from 0x01 to 0x08.
 */
package com.dalrelor.bluebox.controlboxdialog.models;

public enum ControlBoxDialogError {
    NO_DIALOG_TYPE((byte) 0x01),
    NO_VIEW((byte) 0x02),
    NO_VIEW_TYPE((byte) 0x03),
    NO_VIEW_TITLE((byte) 0x04),
    INVALID_DIALOG_TYPE((byte) 0x05),
    INVALID_VIEW_TYPE((byte) 0x06),
    EMPTY_PARAMETERS((byte) 0x07),
    UNEXPECTED_ERROR((byte) 0x08);

    /**
     * The code is set per constant, so reordering the constants leaves getErrorCode unchanged,
     * unlike ordinal().
     */
    private final byte errorCode;

    ControlBoxDialogError(final byte errorCode) {
        this.errorCode = errorCode;
    }

    public final byte getErrorCode() {
        return this.errorCode;
    }
}
