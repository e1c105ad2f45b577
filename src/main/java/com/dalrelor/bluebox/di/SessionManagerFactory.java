/*
 * Builds the preferences manager from the module for the given application, and a null result
 * throws NullPointerException. AppComponentImpl calls it afresh on each getSyncInteractor request.
 */
package com.dalrelor.bluebox.di;

import com.dalrelor.bluebox.helpers.BlueBoxApplication;
import com.dalrelor.bluebox.managers.PreferencesManager;

public final class SessionManagerFactory
{
  public static PreferencesManager provideSessionManager(AppModule module,
                                                         BlueBoxApplication application)
  {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideUserPreferencesManager(application));
  }
}
