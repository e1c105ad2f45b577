/*
 * Returns the module's context provider, failing with NullPointerException if it is null.
 */
package com.dalrelor.bluebox.di;

import com.dalrelor.bluebox.smartform.ContextProvider;

public final class StorageFactory
{
  public static ContextProvider provideStorage(AppModule module)
  {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideContextProvider());
  }
}
