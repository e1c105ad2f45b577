/*
 * Supplies the dialog host from the activity module's provideDialogPresenter, rejecting a null
 * result with NullPointerException.
 */
package com.dalrelor.bluebox.di;

import dagger.internal.Preconditions;
import com.dalrelor.bluebox.controlboxdialog.DialogHost;

public final class DialogModelFactory
{
  public static DialogHost provideDialogModel(ActivityModule module)
  {
    return Preconditions.checkNotNullFromProvides(module.provideDialogPresenter());
  }
}
