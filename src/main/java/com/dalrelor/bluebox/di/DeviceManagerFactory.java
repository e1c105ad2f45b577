/*
 * Builds the inference client through the network module from the given Gson and interactor
 * factory; a null from the module throws NullPointerException.
 */
package com.dalrelor.bluebox.di;

import dagger.internal.Preconditions;
import com.dalrelor.bluebox.managers.InferenceClient;

import com.google.gson.Gson;

public final class DeviceManagerFactory
{
  public static InferenceClient provideDeviceManager(NetworkModule module, Gson gson,
                                                     InferenceClient.InteractorFactory callback)
  {
    return Preconditions.checkNotNullFromProvides(module.provideInferenceClient(gson, callback));
  }
}
