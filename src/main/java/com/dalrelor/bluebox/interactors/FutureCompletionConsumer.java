/*
 * Adapts a SmartFormCaptureInteractor to a java9 Consumer of result futures, so it can be passed
 * wherever such a consumer is expected. Each accepted future is handed on without being completed
 * or inspected here.
 */
package com.dalrelor.bluebox.interactors;

import java9.util.concurrent.CompletableFuture;
import java9.util.Optional;
import java9.util.function.Consumer;

/**
 * Passes the received future to captureForm on the stored SmartFormCaptureInteractor.
 */
public final class FutureCompletionConsumer implements Consumer<CompletableFuture<Optional<WeldInteractorCallbacks.WeldInteractorResult>>> {

    public final SmartFormCaptureInteractor target;

    public FutureCompletionConsumer(SmartFormCaptureInteractor smartFormCaptureInteractor) {
        this.target = smartFormCaptureInteractor;
    }

    @Override
    public final void accept(CompletableFuture<Optional<WeldInteractorCallbacks.WeldInteractorResult>> future) {
        target.captureForm(future);
    }

    /**
     * Delegates to Consumer's default, which runs this accept first and then the given consumer.
     */
    @Override
    public Consumer<CompletableFuture<Optional<WeldInteractorCallbacks.WeldInteractorResult>>> andThen(Consumer<? super CompletableFuture<Optional<WeldInteractorCallbacks.WeldInteractorResult>>> after) {
        return Consumer.super.andThen(after);
    }
}
