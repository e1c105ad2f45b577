/*
 * Returns the module's Gson instance, throwing NullPointerException if it is null.
 */
package com.dalrelor.bluebox.di;

import com.google.gson.Gson;

public final class GsonFactory
{
  public static Gson provideGson(AppModule module)
  {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideGson());
  }
}
