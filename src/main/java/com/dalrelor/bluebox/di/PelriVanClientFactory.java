/*
 * Provider that asks an AppModule for the ConfigCat client on every get and keeps no copy itself.
 * AppComponentImpl wraps it in a DoubleCheck provider, so the client is created only once per
 * component.
 */
package com.dalrelor.bluebox.di;

import javax.inject.Provider;

public final class PelriVanClientFactory implements Provider<com.configcat.ConfigCatClient>
{
  private final AppModule module;

  public PelriVanClientFactory(AppModule module)
  {
    this.module = module;
  }

  public static com.configcat.ConfigCatClient providePelriVanClient(AppModule module)
  {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.providePelriVanClient());
  }

  public static PelriVanClientFactory create(AppModule module)
  {
    return new PelriVanClientFactory(module);
  }

  @Override
  public com.configcat.ConfigCatClient get()
  {
    return providePelriVanClient(module);
  }
}
