/*
 * Supplies the dialog factory from the activity module's provideDialogCreator, rejecting null with
 * NullPointerException.
 */
package com.dalrelor.bluebox.di;

import dagger.internal.Preconditions;
import com.dalrelor.bluebox.controlboxdialog.DialogFactory;

public final class DialogPresenterFactory
{
  public static DialogFactory providePresenter(ActivityModule module)
  {
    return Preconditions.checkNotNullFromProvides(module.provideDialogCreator());
  }
}
