/*
 * Returns the module's application object, throwing NullPointerException if it is null.
 */
package com.dalrelor.bluebox.di;

import com.dalrelor.bluebox.helpers.BlueBoxApplication;

public final class ApplicationFactory
{
  public static BlueBoxApplication provideApplication(AppModule module)
  {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.getApp());
  }
}
