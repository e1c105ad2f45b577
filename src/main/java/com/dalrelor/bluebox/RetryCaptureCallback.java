/*
 * Handles the answer to the missing-photo alert: whichever button is pressed, it saves the typed
 * notes and switch into the draft and rebuilds the cutout dialog.
 */
package com.dalrelor.bluebox;

import com.dalrelor.bluebox.helpers.BaseBlueBoxActivity;

class RetryCaptureCallback implements BaseBlueBoxActivity.BooleanCallback {
    final ConfirmationClickListener listener;

    RetryCaptureCallback(ConfirmationClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResult(boolean isPositive) {
        listener.messages.captureFormFields(listener.dialogView);
        listener.messages.showCutoutDialog();
    }
}
