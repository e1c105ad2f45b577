package com.dalrelor.bluebox.interactors;

import java9.util.concurrent.CompletableFuture;
import java9.util.p0.f_2;
import java9.util.p0.g_2;

/**
 * Passes the received future, together with the stored target, to
 * SmartFormCaptureInteractor.startCapture.
 */
public final class FutureCompletionConsumer implements g_2 {

    public final SmartFormCaptureInteractor target;

    public FutureCompletionConsumer(SmartFormCaptureInteractor smartFormCaptureInteractor) {
        this.target = smartFormCaptureInteractor;
    }

    @Override
    public final void accept(Object obj) {
        // Any argument that is not a CompletableFuture throws ClassCastException.
        SmartFormCaptureInteractor.startCapture(target, (CompletableFuture) obj);
    }

    @Override
    public g_2 andThen(g_2 g_2) {
        return f_2.a(this, g_2);
    }
}
