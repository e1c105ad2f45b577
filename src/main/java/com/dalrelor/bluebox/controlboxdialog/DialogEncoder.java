/*
 * Turns a clicked dialog button or a dialog error into a list of bytes to send.
 */
package com.dalrelor.bluebox.controlboxdialog;

import com.dalrelor.bluebox.controlboxdialog.models.ControlBoxDialogError;
import com.dalrelor.bluebox.controlboxdialog.models.DialogButton;

import java.util.List;

public interface DialogEncoder {
    List<Byte> encodeView(DialogButton clicked);
    List<Byte> encodeError(ControlBoxDialogError error);
}
