/*
 * Receives the passcode outcome for the update dialog's "not now" button. A true result dismisses
 * the dialog. A false result asks the listener's manager to show the update dialog again for the
 * same activity and version.
 */
package com.dalrelor.bluebox.managers;

import android.content.DialogInterface;

import com.dalrelor.bluebox.objects.Common;

class PasscodeResultCallback implements Common.ResultCallback
{
  final UpdateDialogClickListener listener;
  final DialogInterface dialog;

  PasscodeResultCallback(UpdateDialogClickListener listener, DialogInterface dialog)
  {
    this.listener = listener;
    this.dialog = dialog;
  }

  @Override
  public void onResult(boolean result)
  {
    if (result)
    {
      dialog.dismiss();
    }
    else
    {
      listener.manager.showUpdateDialog(listener.activity, listener.version);
    }
  }
}
