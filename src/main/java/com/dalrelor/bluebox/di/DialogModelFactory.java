package com.dalrelor.bluebox.di;

import com.dalrelor.bluebox.controlboxdialog.DialogHost;

public final class DialogModelFactory
{
  public static DialogHost provideDialogModel(ActivityModule module)
  {
    // Nothing is cached here; each call goes back to the module.
    return d.a.b_2.d(module.provideDialogPresenter());
  }
}
