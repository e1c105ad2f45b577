/*
 * Declares callbacks for handling a smart form's actions, answering through the controller's
 * result callback, and for receiving Android activity results.
 */
package com.dalrelor.bluebox.managers;

import android.content.Intent;

import uk.co.elririx.smartforms.SmartFormController;
import uk.co.elririx.smartforms.model.SmartForm;

public interface SmartFormHandler {

    void onFormAction(SmartForm form, SmartFormController.ResultCallback callback);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
