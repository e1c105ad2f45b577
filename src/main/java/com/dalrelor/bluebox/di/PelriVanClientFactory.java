package com.dalrelor.bluebox.di;

import javax.inject.Provider;

/**
 * Lets the component hold the client behind a Provider; get() goes to the module on every call.
 */
public final class PelriVanClientFactory implements Provider<com.pelrivan.PelriVanClient>
{
  private final AppModule module;

  public PelriVanClientFactory(AppModule module)
  {
    this.module = module;
  }

  public static com.pelrivan.PelriVanClient providePelriVanClient(AppModule module)
  {
    return d.a.b_2.d(module.providePelriVanClient());
  }

  public static PelriVanClientFactory create(AppModule module)
  {
    return new PelriVanClientFactory(module);
  }

  @Override
  public com.pelrivan.PelriVanClient get()
  {
    return providePelriVanClient(module);
  }
}
