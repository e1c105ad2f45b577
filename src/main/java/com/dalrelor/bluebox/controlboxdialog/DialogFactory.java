/*
 * Builds a Dialog for a ShowDialogCommand with a supplied AlertDialog builder, and reports the
 * pressed DialogButton through a Kotlin function returning Unit.
 */
package com.dalrelor.bluebox.controlboxdialog;

import android.app.AlertDialog;
import android.app.Dialog;

import com.dalrelor.bluebox.controlboxdialog.models.DialogButton;
import com.dalrelor.bluebox.controlboxdialog.models.ShowDialogCommand;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface DialogFactory {
    Dialog create(ShowDialogCommand dialogCommand, AlertDialog.Builder builder, Function1<? super DialogButton, Unit> clickListener);
}
