package com.dalrelor.bluebox.di;

import com.dalrelor.bluebox.managers.InferenceClient;
import com.dalrelor.bluebox.smartform.ContextProvider;

public final class CallbackFactory
{
  public static InferenceClient.InteractorFactory provideCallback(NetworkModule module, ContextProvider provider)
  {
    // Nothing is cached here; every call goes back to the module with this provider.
    return d.a.b_2.d(module.provideInferenceStrategies(provider));
  }
}
