package com.dalrelor.bluebox.interactors;

import java9.util.concurrent.CompletableFuture;
import java9.util.p0.f_2;
import java9.util.p0.g_2;

/**
 * Passes the received future to load on the stored SmartFormInteractor.
 */
public final class FutureResultConsumer implements g_2 {

    public final SmartFormInteractor target;

    public FutureResultConsumer(SmartFormInteractor smartFormInteractor) {
        this.target = smartFormInteractor;
    }

    @Override
    public final void accept(Object obj) {
        // Any argument that is not a CompletableFuture throws ClassCastException.
        this.target.load((CompletableFuture) obj);
    }

    @Override
    public g_2 andThen(g_2 g_2) {
        return f_2.a(this, g_2);
    }
}
