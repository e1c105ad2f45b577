/*
 * Supplies the dialog encoder from the activity module's provideResponseFactory, rejecting null
 * with NullPointerException.
 */
package com.dalrelor.bluebox.di;

import dagger.internal.Preconditions;
import com.dalrelor.bluebox.controlboxdialog.DialogEncoder;

public final class DialogControllerFactory
{
  public static DialogEncoder provideDialogController(ActivityModule module)
  {
    return Preconditions.checkNotNullFromProvides(module.provideResponseFactory());
  }
}
