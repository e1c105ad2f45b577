package com.dalrelor.bluebox.di;

import com.google.gson.Gson;

public final class GsonFactory
{
  public static Gson provideGson(AppModule module)
  {
    // Nothing is cached here; each call goes back to the module.
    return d.a.b_2.d(module.provideGson());
  }
}
