/*
 * Handles the update dialog's "not now" button. When recent is true, closing is gated behind
 * Common.checkPin, and PasscodeResultCallback either dismisses the dialog or shows it again.
 * Otherwise the dialog simply closes.
 */
package com.dalrelor.bluebox.managers;

import android.content.DialogInterface;

import com.dalrelor.bluebox.helpers.BaseBlueBoxActivity;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.objects.PasscodeKeys;
import com.dalrelor.bluebox.objects.ReportPayload;

class UpdateDialogClickListener implements android.content.DialogInterface.OnClickListener
{
  final UpdateManager manager;
  final boolean recent;
  final UpdateManager.LatestVersion version;
  final BaseBlueBoxActivity activity;

  UpdateDialogClickListener(UpdateManager manager, boolean recent, UpdateManager.LatestVersion version, BaseBlueBoxActivity activity)
  {
    this.manager = manager;
    this.recent = recent;
    this.version = version;
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if (recent)
    {
      DebugLog.logDebug(Common.class.getSimpleName(), "App requires updated. Current version is " + ReportPayload.getInstance().version.toString() + ". Available version is " + version.Version);
      // The callback keeps this listener so it can reach the manager, activity and version if the
      // dialog has to be shown again.
      Common.checkPin(PasscodeKeys.thirdOffset, activity, new PasscodeResultCallback(this, dialog));
    }
    else
    {
      dialog.dismiss();
    }
  }
}
