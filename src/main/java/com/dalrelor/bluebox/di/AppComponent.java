/*
 * Exposes the app-wide objects the injectors draw on: the ExperimentalFeatureFlags interactor, the
 * debug log, the storage context provider and Gson.
 */
package com.dalrelor.bluebox.di;

import com.dalrelor.bluebox.interactors.ExperimentalFeatureFlags;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.smartform.ContextProvider;

import com.google.gson.Gson;

public interface AppComponent
{
  ExperimentalFeatureFlags getSyncInteractor();

  DebugLog getDebugLog();

  ContextProvider getStorage();

  Gson getGson();
}
