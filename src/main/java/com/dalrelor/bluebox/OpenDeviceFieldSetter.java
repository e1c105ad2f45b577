/*
 * Static setters, one per OpenDevice field: gson, controlBoxDialogInteractor, interactor and
 * inferenceClient. Each writes its field directly with no checks and needs a non-null instance.
 */
package com.dalrelor.bluebox;

import com.dalrelor.bluebox.controlboxdialog.ControlBoxDialogInteractor;
import com.dalrelor.bluebox.interactors.ExperimentalFeatureFlags;
import com.dalrelor.bluebox.managers.InferenceClient;
import com.google.gson.Gson;

public final class OpenDeviceFieldSetter {
    public static void setGson(OpenDevice instance, Gson gson) {
        instance.gson = gson;
    }

    public static void setControlBoxDialogInteractor(OpenDevice instance, ControlBoxDialogInteractor controlBoxDialogInteractor) {
        instance.controlBoxDialogInteractor = controlBoxDialogInteractor;
    }

    public static void setInteractor(OpenDevice instance, ExperimentalFeatureFlags interactor) {
        instance.interactor = interactor;
    }

    /**
     * The manager argument is stored in inferenceClient.
     */
    public static void setManager(OpenDevice instance, InferenceClient manager) {
        instance.inferenceClient = manager;
    }
}
