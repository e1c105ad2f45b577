/*
 * Hands the ConfigCat client, preferences manager, welder manager and application to the module,
 * which builds the object typed as ExperimentalFeatureFlags. The arguments are forwarded by
 * position, and a null result throws NullPointerException.
 */
package com.dalrelor.bluebox.di;

import com.dalrelor.bluebox.helpers.BlueBoxApplication;
import com.dalrelor.bluebox.interactors.ExperimentalFeatureFlags;
import com.dalrelor.bluebox.managers.PreferencesManager;
import com.dalrelor.bluebox.managers.WelderManager;

public final class SyncInteractorFactory
{
  public static ExperimentalFeatureFlags provideSyncInteractor(AppModule module,
                                                               com.configcat.ConfigCatClient pelriVanClient, PreferencesManager manager,
                                                               WelderManager welderManager, BlueBoxApplication application)
  {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideSettingsInteractor(pelriVanClient, manager, welderManager,
        application));
  }
}
