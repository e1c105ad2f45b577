/*
 * Returns the module's debug log, failing with NullPointerException if the module supplies null.
 */
package com.dalrelor.bluebox.di;

import com.dalrelor.bluebox.objects.DebugLog;

public final class DebugLogFactory
{
  public static DebugLog provideDebugLog(AppModule module)
  {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideDebugLog());
  }
}
