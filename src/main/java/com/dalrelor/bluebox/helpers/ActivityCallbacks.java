/*
 * Wraps a SmartFormController in an anonymous SmartFormHandler, so callers can send activity
 * results and form actions to the controller through the handler interface.
 */
package com.dalrelor.bluebox.helpers;

import android.content.Intent;

import com.dalrelor.bluebox.managers.SmartFormHandler;

import uk.co.elririx.smartforms.SmartFormController;
import uk.co.elririx.smartforms.model.SmartForm;

public class ActivityCallbacks {
    /**
     * The returned handler keeps the controller it was given and forwards both calls to it
     * unchanged, with no state or checks of its own.
     */
    public static SmartFormHandler toActivityResultListener( SmartFormController controller) {
        return new SmartFormHandler() {
            @Override
            public void onActivityResult(int requestCode, int resultCode,  Intent data) {
                controller.onActivityResult(requestCode, resultCode, data);
            }

            @Override
            public void onFormAction( SmartForm form,  SmartFormController.ResultCallback callback) {
                controller.startForm(form, callback);
            }
        };
    }
}
