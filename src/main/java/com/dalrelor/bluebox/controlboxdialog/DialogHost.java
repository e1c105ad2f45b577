/*
 * Supplies dialog builders, displays dialogs and runs posted work for dialog code.
 */
package com.dalrelor.bluebox.controlboxdialog;

import android.app.AlertDialog;
import android.app.Dialog;

public interface DialogHost {
    void showDialog(Dialog dialog);
    AlertDialog.Builder createBuilder();
    void post(Runnable r);
}
