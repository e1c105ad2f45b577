/*
 * Acts on the answer to the submit alert, where it serves as both callbacks. Only a positive
 * answer shows the non-cancelable progress dialog and runs ConfirmationUploadTask in the
 * background. ConfirmationFailureCallback, passed as the error callback, is where that progress
 * dialog is dismissed and the draft cleared.
 */
package com.dalrelor.bluebox;

import com.dalrelor.bluebox.helpers.BaseBlueBoxActivity;
import com.dalrelor.bluebox.objects.Common;

class SubmitConfirmationCallback implements BaseBlueBoxActivity.BooleanCallback {
    final ConfirmationClickListener listener;
    final String json;

    SubmitConfirmationCallback(ConfirmationClickListener listener, String json) {
        this.listener = listener;
        this.json = json;
    }

    @Override
    public void onResult(boolean isPositive) {
        if (isPositive) {
            listener.messages.uploadProgressDialog.setMessage(listener.messages.getResources().getText(R.string.common_upload_job_notes).toString());
            // Not cancelable, so the dialog stays up until ConfirmationFailureCallback dismisses
            // it.
            listener.messages.uploadProgressDialog.setCancelable(false);
            listener.messages.uploadProgressDialog.show();
            Common.runInBackground(listener.messages, new ConfirmationUploadTask(this), new ConfirmationFailureCallback(this));
        }
    }
}
