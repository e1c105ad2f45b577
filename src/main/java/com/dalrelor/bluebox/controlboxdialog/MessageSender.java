package com.dalrelor.bluebox.controlboxdialog;

import c.b.a.a.c_2;

import com.dalrelor.bluebox.controlboxdialog.models.ControlBoxDialogError;
import com.dalrelor.bluebox.controlboxdialog.models.ShowDialogCommand;

import java.util.List;

public interface MessageSender {
    /**
     * The result is parameterised by the decoded ShowDialogCommand and by ControlBoxDialogError.
     */
    c_2<ShowDialogCommand, ControlBoxDialogError> send(final List<Byte> msg);
}
