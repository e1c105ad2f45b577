package com.dalrelor.bluebox;

import com.dalrelor.bluebox.interactors.ExperimentalFeatureFlags;

/**
 * Writes the experimentalFeatures field directly, with no checks; the instance must be non-null.
 */
public final class AboutInteractorSetter {
    public static void setInteractor(About instance, ExperimentalFeatureFlags interactor) {
        instance.experimentalFeatures = interactor;
    }
}
