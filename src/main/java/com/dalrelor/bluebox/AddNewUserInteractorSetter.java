/*
 * Writes an AddNewUser's interactor field directly, with no checks.
 */
package com.dalrelor.bluebox;

import com.dalrelor.bluebox.interactors.ExperimentalFeatureFlags;

public final class AddNewUserInteractorSetter {
    public static void setInteractor(AddNewUser instance, ExperimentalFeatureFlags interactor) {
        instance.interactor = interactor;
    }
}
