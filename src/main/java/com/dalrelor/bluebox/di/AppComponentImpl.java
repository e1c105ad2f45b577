/*
 * Builds the app-wide objects from an AppModule, which the builder requires before build. Only the
 * ConfigCat client is cached: initialize wraps its factory in a DoubleCheck provider, so the first
 * get creates the client and later calls reuse it. Every other getter goes back to the module on
 * each call. getSyncInteractor also requests a new session manager, welder manager and application
 * every time.
 */
package com.dalrelor.bluebox.di;

import com.dalrelor.bluebox.helpers.BlueBoxApplication;
import com.dalrelor.bluebox.interactors.ExperimentalFeatureFlags;
import com.dalrelor.bluebox.managers.PreferencesManager;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.smartform.ContextProvider;

import com.google.gson.Gson;

import javax.inject.Provider;

public final class AppComponentImpl implements AppComponent
{
  /**
   * Created on first use and then shared for the life of this component.
   */
  private Provider<com.configcat.ConfigCatClient> pelriVanClientProvider;

  private final AppModule module;

  public static AppComponentBuilder builder()
  {
    return new AppComponentBuilder();
  }

  private void initialize(final AppModule module)
  {
    this.pelriVanClientProvider = dagger.internal.DoubleCheck.provider(PelriVanClientFactory.create(module));
  }

  private PreferencesManager createSessionManager()
  {
    return SessionManagerFactory.provideSessionManager(this.module, ApplicationFactory.provideApplication(this.module));
  }

  @Override
  public ExperimentalFeatureFlags getSyncInteractor()
  {
    // The arguments follow SyncInteractorFactory's order: client, preferences manager, welder
    // manager, application.
    return SyncInteractorFactory.provideSyncInteractor(this.module, this.pelriVanClientProvider.get(), this.createSessionManager(), WelderManagerFactory.provideWelderManager(this.module), ApplicationFactory.provideApplication(this.module));
  }

  @Override
  public DebugLog getDebugLog()
  {
    return DebugLogFactory.provideDebugLog(module);
  }

  @Override
  public ContextProvider getStorage()
  {
    return StorageFactory.provideStorage(module);
  }

  @Override
  public Gson getGson()
  {
    return GsonFactory.provideGson(module);
  }

  private AppComponentImpl(AppModule module)
  {
    this.module = module;
    initialize(module);
  }

  public static final class AppComponentBuilder
  {
    private AppModule module;

    public AppComponentBuilder module(AppModule module)
    {
      this.module = dagger.internal.Preconditions.checkNotNull(module);
      return this;
    }

    public AppComponent build()
    {
      // Throws IllegalStateException when module was never set.
      dagger.internal.Preconditions.checkBuilderRequirement(module, AppModule.class);
      return new AppComponentImpl(module);
    }

    private AppComponentBuilder()
    {
    }
  }
}
