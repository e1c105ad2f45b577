/*
 * Exposes a weld interaction's state as a completion future, optional smart form results and
 * status queries. It also lets callers forward activity results and reset it.
 */
package com.dalrelor.bluebox.interactors;

import android.content.Intent;

import java9.util.concurrent.CompletableFuture;
import java9.util.Optional;

import uk.co.elririx.smartforms.model.SmartFormResult;

public interface WeldInteractorState {
    CompletableFuture<Void> getCompletion();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    Optional<SmartFormResult> getSmartFormResults();

    boolean isSaveEnabled();

    boolean isUploadable();

    boolean isInProgress();

    void reset();
}
