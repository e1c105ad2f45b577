/*
 * Sends a byte message and returns a Result holding either a ShowDialogCommand or a
 * ControlBoxDialogError.
 */
package com.dalrelor.bluebox.controlboxdialog;

import com.github.michaelbull.result.Result;

import com.dalrelor.bluebox.controlboxdialog.models.ControlBoxDialogError;
import com.dalrelor.bluebox.controlboxdialog.models.ShowDialogCommand;

import java.util.List;

public interface MessageSender {
    Result<ShowDialogCommand, ControlBoxDialogError> send(final List<Byte> msg);
}
