package com.dalrelor.bluebox;

import com.dalrelor.bluebox.objects.Common;

class ConfirmationFailureCallback implements Common.ErrorCallback {
    final SubmitConfirmationCallback callback;

    ConfirmationFailureCallback(SubmitConfirmationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(Exception e) {
        // Called with null after a success too. Drops the draft so the next cutout starts fresh,
        // starts a re-sync of the lists, and closes the upload progress dialog; a failure is shown.
        callback.listener.messages.cutoutDraft = null;
        callback.listener.messages.onRefresh();
        callback.listener.messages.uploadProgressDialog.dismiss();
        if (e != null) callback.listener.messages.showAlertMessage(e.getMessage(), null, null);
    }
}
