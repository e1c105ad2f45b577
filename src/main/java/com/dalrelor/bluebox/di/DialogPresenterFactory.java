package com.dalrelor.bluebox.di;

import com.dalrelor.bluebox.controlboxdialog.DialogFactory;

public final class DialogPresenterFactory
{
  public static DialogFactory providePresenter(ActivityModule module)
  {
    // Nothing is cached here; each call goes back to the module.
    return d.a.b_2.d(module.provideDialogCreator());
  }
}
