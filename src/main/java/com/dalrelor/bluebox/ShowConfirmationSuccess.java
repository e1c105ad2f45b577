/*
 * Posted to the UI thread after the server returns a positive ConfirmationId; it shows the thanks
 * alert with no follow-up callbacks.
 */
package com.dalrelor.bluebox;

class ShowConfirmationSuccess implements Runnable {
    final ConfirmationUploadTask task;

    ShowConfirmationSuccess(ConfirmationUploadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.listener.messages.showAlertResWithCallbacks(R.string.cutout_thanks, null, null);
    }
}
