package com.dalrelor.bluebox.controlboxdialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Shows the box's dialogs on the given activity; the work is posted to its UI thread.
 */
public class ActivityDialogHost implements DialogHost {
    private final Activity activity;

    public ActivityDialogHost(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void showDialog(Dialog dialog) {
        dialog.show();
    }

    @Override
    public AlertDialog.Builder createBuilder() {
        return new AlertDialog.Builder(activity);
    }

    @Override
    public void post(Runnable r) {
        activity.runOnUiThread(r);
    }
}
