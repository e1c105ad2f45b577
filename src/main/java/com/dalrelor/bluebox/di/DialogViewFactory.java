/*
 * Supplies the message sender from the activity module's provideDialogParser, rejecting null with
 * NullPointerException.
 */
package com.dalrelor.bluebox.di;

import dagger.internal.Preconditions;
import com.dalrelor.bluebox.controlboxdialog.MessageSender;

public final class DialogViewFactory
{
  public static MessageSender provideDialogView(ActivityModule module)
  {
    return Preconditions.checkNotNullFromProvides(module.provideDialogParser());
  }
}
