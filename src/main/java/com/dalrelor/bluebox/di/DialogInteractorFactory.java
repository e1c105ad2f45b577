/*
 * Assembles the control box dialog interactor through the activity module. It hands over the
 * message sender, dialog factory, dialog host, encoder and debug log in exactly that order. The
 * parameters are only forwarded, so changing their order changes which object fills which slot. A
 * null result from the module throws NullPointerException.
 */
package com.dalrelor.bluebox.di;

import dagger.internal.Preconditions;
import com.dalrelor.bluebox.controlboxdialog.ControlBoxDialogInteractor;
import com.dalrelor.bluebox.controlboxdialog.DialogEncoder;
import com.dalrelor.bluebox.controlboxdialog.DialogFactory;
import com.dalrelor.bluebox.controlboxdialog.DialogHost;
import com.dalrelor.bluebox.controlboxdialog.MessageSender;
import com.dalrelor.bluebox.objects.DebugLog;

public final class DialogInteractorFactory
{
  public static ControlBoxDialogInteractor provideDialogInteractor(ActivityModule module,
                                                                   MessageSender view, DialogFactory presenter, DialogHost model,
                                                                   DialogEncoder controller, DebugLog logger)
  {
    return Preconditions.checkNotNullFromProvides(module.provideControlBoxDialogInteractor(view, presenter, model, controller,
        logger));
  }
}
