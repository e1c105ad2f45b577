/*
 * Returns the module's welder manager, throwing NullPointerException if the module gives null.
 */
package com.dalrelor.bluebox.di;

import com.dalrelor.bluebox.managers.WelderManager;

public final class WelderManagerFactory
{
  public static WelderManager provideWelderManager(AppModule module)
  {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideWelderManager());
  }
}
