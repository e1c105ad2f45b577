/*
 * Builds the objects behind the box's show-dialog command. Only the dialog host needs the
 * activity, which it uses to build dialogs and to post work to the UI thread. Each provide method
 * returns a new instance on every call, whatever its name suggests. The interactor takes the
 * parser, dialog factory, host, encoder and debug log as arguments, so they must be built first,
 * for example with the other provide methods.
 */
package com.dalrelor.bluebox.di;

import android.app.Activity;

import com.dalrelor.bluebox.controlboxdialog.ActivityDialogHost;
import com.dalrelor.bluebox.controlboxdialog.AlertDialogCreator;
import com.dalrelor.bluebox.controlboxdialog.CommandParser;
import com.dalrelor.bluebox.controlboxdialog.ControlBoxDialogInteractor;
import com.dalrelor.bluebox.controlboxdialog.DialogEncoder;
import com.dalrelor.bluebox.controlboxdialog.DialogFactory;
import com.dalrelor.bluebox.controlboxdialog.DialogHost;
import com.dalrelor.bluebox.controlboxdialog.MessageSender;
import com.dalrelor.bluebox.controlboxdialog.ResponseEncoder;
import com.dalrelor.bluebox.objects.DebugLog;

/**
 * The parts of the box's show-dialog command, for the activity the dialogs show on.
 */
public final class ActivityModule
{
  private final Activity activity;

  public ActivityModule(Activity activity)
  {
    this.activity = activity;
  }

  public MessageSender provideDialogParser()
  {
    return new CommandParser();
  }

  public DialogFactory provideDialogCreator()
  {
    return new AlertDialogCreator();
  }

  public DialogHost provideDialogPresenter()
  {
    return new ActivityDialogHost(activity);
  }

  public DialogEncoder provideResponseFactory()
  {
    return new ResponseEncoder();
  }

  public ControlBoxDialogInteractor provideControlBoxDialogInteractor(MessageSender parser,
      DialogFactory dialogCreator, DialogHost presenter, DialogEncoder responseFactory, DebugLog debugLog)
  {
    // The interactor keeps no link to this module; it holds only the parts passed in, so two calls
    // give two interactors that do not share parts unless the same parts are passed.
    return new ControlBoxDialogInteractor(parser, dialogCreator, presenter, responseFactory, debugLog);
  }
}
