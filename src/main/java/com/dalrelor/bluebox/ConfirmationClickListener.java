/*
 * Handles the OK button of the cutout dialog. If no photo has been captured yet, it shows a retry
 * alert whose callback reopens the dialog. Otherwise it builds a ConfirmationPostObject from the
 * draft, the current job location, the welder and the dialog's own views, and serializes it to
 * JSON. It then asks the user to confirm, and SubmitConfirmationCallback carries that JSON to the
 * upload.
 */
package com.dalrelor.bluebox;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.dalrelor.bluebox.helpers.BaseBlueBoxActivity;
import com.dalrelor.bluebox.helpers.GsonHelper;
import com.dalrelor.bluebox.managers.JobLocation;
import com.dalrelor.bluebox.managers.WelderManager;

class ConfirmationClickListener implements DialogInterface.OnClickListener {
    final Messages messages;
    final View dialogView;

    ConfirmationClickListener(Messages messages, View dialogView) {
        this.messages = messages;
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // An empty image string means the camera round trip never stored a photo in the draft, so
        // nothing is posted and the user is sent back to the dialog.
        if(messages.cutoutDraft.image.isEmpty()){
            BaseBlueBoxActivity.BooleanCallback callback = new RetryCaptureCallback(this);
            messages.showAlertResWithCallback(R.string.cutout_retry, callback);
            return;
        }


        // ConfirmationPostObject is an inner class of Messages, so it needs the activity instance
        // to be created.
        Messages.ConfirmationPostObject postObject = messages.new ConfirmationPostObject();
        postObject.JRID = messages.cutoutDraft.jrid;
        postObject.Image = messages.cutoutDraft.image;
        postObject.Lat = JobLocation.getInstance().getLatitude();
        postObject.Lon = JobLocation.getInstance().getLongitude();
        postObject.GpsAccuracy = JobLocation.getInstance().getAccuracy();
        postObject.Welder = WelderManager.getInstance().getWelder().Reference;
        // The notes are read from the dialog's views rather than from the draft and are trimmed
        // here, whereas captureFormFields stores them untrimmed.
        postObject.Comments = ((EditText) dialogView.findViewById(R.id.cutout_notes)).getText().toString().trim();
        postObject.Return = ((Switch) dialogView.findViewById(R.id.cutout_return_flag)).isChecked();
        String json = GsonHelper.createDateGson().toJson(postObject);

        // The same object is passed as both the positive and the negative callback; its onResult
        // uploads only when the answer is positive.
        SubmitConfirmationCallback callback = new SubmitConfirmationCallback(this, json);
        messages.showAlertResWithCallbacks(R.string.cutout_submit_confirmation, callback, callback);


    }
}
