/*
 * Posts the cutout confirmation JSON to the welder manager's confirmation URL and interprets the
 * JSON reply, running as the background task started by SubmitConfirmationCallback. A positive
 * ConfirmationId posts the thanks alert to the UI thread. An "Error" key is turned into an
 * exception carrying the server's message. Every exception is printed and rethrown, so the error
 * callback passed alongside this task receives it.
 */
package com.dalrelor.bluebox;

import com.dalrelor.bluebox.helpers.HttpClientHelper;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.smartform.net.JointManagerUrls;

import java.net.URL;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

class ConfirmationUploadTask implements Common.ThrowingTask {
    final SubmitConfirmationCallback callback;

    ConfirmationUploadTask(SubmitConfirmationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() throws Exception {
        try {
            URL imageUrl = JointManagerUrls.forManager(WelderManager.getInstance()).getCutoutConfirmationUrl();

            // The request body streams the JSON held by the SubmitConfirmationCallback; the tag
            // labels the call.
            Request request = new Request.Builder().url(imageUrl).tag("showCutoutConfirmation").post(new JsonRequestBody(this)).build();

            Response response = HttpClientHelper.defaultClient().newCall(request).execute();

            JSONObject json = new JSONObject(response.body().string());

            // A ConfirmationId of 0 or below, or a reply with neither key, returns normally
            // without showing any alert.
            if (json.has("ConfirmationId")) {
                if (json.getInt("ConfirmationId") > 0) {
                    callback.listener.messages.runOnUiThread(new ShowConfirmationSuccess(this));
                }
            } else if (json.has("Error")) {
                throw new Exception(json.getString("Error"));
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
