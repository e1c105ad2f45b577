/*
 * Builds the AI check client from the interactor factory and the server URL stored in the app's
 * settings.
 */
package com.dalrelor.bluebox.di;

import com.dalrelor.bluebox.helpers.BlueBoxApplication;
import com.dalrelor.bluebox.managers.InferenceClient;
import com.dalrelor.bluebox.managers.MachineLearningFactoryProvider;
import com.dalrelor.bluebox.managers.PreferencesManager;
import com.dalrelor.bluebox.smartform.ContextProvider;

import com.google.gson.Gson;

/**
 * The AI check client; its server is the one in the app's settings.
 */
public final class NetworkModule
{
  public InferenceClient.InteractorFactory provideInferenceStrategies(ContextProvider provider)
  {
    return MachineLearningFactoryProvider.createInteractorFactory(provider);
  }

  public InferenceClient provideInferenceClient(Gson gson, InferenceClient.InteractorFactory interactorFactory)
  {
    // Read through BlueBoxApplication.getInstance(), so the application must have been created
    // already; the URL is fixed for the client's lifetime.
    PreferencesManager preferences = BlueBoxApplication.getInstance().getManager();
    String serverUrl = String.format("%s://%s/", preferences.isCloudEnabled() ? "https" : "http", preferences.getServerUrl());
    return new InferenceClient(gson, interactorFactory, serverUrl);
  }
}
