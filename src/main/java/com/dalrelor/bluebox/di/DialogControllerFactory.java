package com.dalrelor.bluebox.di;

import com.dalrelor.bluebox.controlboxdialog.DialogEncoder;

public final class DialogControllerFactory
{
  public static DialogEncoder provideDialogController(ActivityModule module)
  {
    // Nothing is cached here; each call goes back to the module.
    return d.a.b_2.d(module.provideResponseFactory());
  }
}
