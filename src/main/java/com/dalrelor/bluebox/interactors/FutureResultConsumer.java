/*
 * Adapts a SmartFormInteractor to a java9 Consumer of void futures. accept hands each future to
 * load, and andThen keeps Consumer's default chaining.
 */
package com.dalrelor.bluebox.interactors;

import java9.util.concurrent.CompletableFuture;
import java9.util.function.Consumer;

public final class FutureResultConsumer implements Consumer<CompletableFuture<Void>> {

    public final SmartFormInteractor target;

    public FutureResultConsumer(SmartFormInteractor smartFormInteractor) {
        this.target = smartFormInteractor;
    }

    @Override
    public final void accept(CompletableFuture<Void> future) {
        this.target.load(future);
    }

    @Override
    public Consumer<CompletableFuture<Void>> andThen(Consumer<? super CompletableFuture<Void>> after) {
        return Consumer.super.andThen(after);
    }
}
