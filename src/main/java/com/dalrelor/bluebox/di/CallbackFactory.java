/*
 * Asks the network module for the inference interactor factory built over the given context
 * provider, and rejects a null result with NullPointerException.
 */
package com.dalrelor.bluebox.di;

import dagger.internal.Preconditions;
import com.dalrelor.bluebox.managers.InferenceClient;
import com.dalrelor.bluebox.smartform.ContextProvider;

public final class CallbackFactory
{
  public static InferenceClient.InteractorFactory provideCallback(NetworkModule module, ContextProvider provider)
  {
    return Preconditions.checkNotNullFromProvides(module.provideInferenceStrategies(provider));
  }
}
