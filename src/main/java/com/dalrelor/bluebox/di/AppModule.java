/*
 * Builds the app-wide objects from the application it holds. The log and the welder manager come
 * from their singletons, while Gson, the feature-flag client, the preferences manager and
 * ExperimentalFeatureFlags are made new on every call. The flag client and the experimental flags
 * depend on the stored server settings and the stored id at the time they are built.
 */
package com.dalrelor.bluebox.di;

import com.dalrelor.bluebox.R;
import com.dalrelor.bluebox.helpers.BlueBoxApplication;
import com.dalrelor.bluebox.helpers.GsonHelper;
import com.dalrelor.bluebox.interactors.ExperimentalFeatureFlags;
import com.dalrelor.bluebox.managers.PreferencesManager;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.smartform.ContextProvider;

import com.configcat.ConfigCatClient;
import com.configcat.PollingModes;
import com.google.gson.Gson;

/**
 * App-wide objects for the AppComponent; each provide method builds or looks up its object on
 * every call.
 */
public class AppModule
{
  private final BlueBoxApplication application;

  public AppModule(BlueBoxApplication application)
  {
    this.application = application;
  }

  public BlueBoxApplication getApp()
  {
    return application;
  }

  public DebugLog provideDebugLog()
  {
    return DebugLog.getInstance();
  }

  public Gson provideGson()
  {
    return GsonHelper.createDateGson();
  }

  public ContextProvider provideContextProvider()
  {
    // The provider returns the application each time it is asked, so it lives as long as the
    // application does.
    return () -> application;
  }

  /**
   * The feature flags are read from the server the app is set to, polled every minute.
   */
  public ConfigCatClient providePelriVanClient()
  {
    PreferencesManager preferences = application.getManager();
    String baseUrl = (preferences.isCloudEnabled() ? "https://" : "http://") + preferences.getServerUrl();
    return ConfigCatClient.newBuilder()
        .baseUrl(baseUrl)
        .mode(PollingModes.autoPoll(60))
        .build(application.getString(R.string.feature_flags_sdk_key));
  }

  public PreferencesManager provideUserPreferencesManager(BlueBoxApplication application)
  {
    // Built from the parameter rather than the field, and new on each call, so it is a separate
    // object from the one application.getManager() returns.
    return new PreferencesManager(application);
  }

  public WelderManager provideWelderManager()
  {
    return WelderManager.getInstance();
  }

  public ExperimentalFeatureFlags provideSettingsInteractor(ConfigCatClient client, PreferencesManager preferences,
                                                            WelderManager welderManager, BlueBoxApplication application)
  {
    return new ExperimentalFeatureFlags(client, preferences, welderManager, Common.getStoredId(application));
  }
}
