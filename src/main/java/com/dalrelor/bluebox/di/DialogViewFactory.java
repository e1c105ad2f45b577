package com.dalrelor.bluebox.di;

import com.dalrelor.bluebox.controlboxdialog.MessageSender;

public final class DialogViewFactory
{
  public static MessageSender provideDialogView(ActivityModule module)
  {
    // Nothing is cached here; each call goes back to the module.
    return d.a.b_2.d(module.provideDialogParser());
  }
}
