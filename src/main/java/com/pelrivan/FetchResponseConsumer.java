/*
 * Raw Consumer adapter that casts each accepted object to FetchResponse and passes it to the
 * owning policy's onFetchResponse.
 */
package com.pelrivan;

import java9.util.function.Consumer;

public final class FetchResponseConsumer implements Consumer {
    public final CachePolicy owner;

    public FetchResponseConsumer(final CachePolicy owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(final Object o) {
        this.owner.onFetchResponse((FetchResponse) o);
    }

    @Override
    public Consumer andThen(final Consumer after) {
        return Consumer.super.andThen(after);
    }
}
