/*
 * Lets AccessoryPicker.onFutureComplete be passed wherever a java9 Consumer is expected. accept
 * takes a raw Object and casts it before forwarding. andThen keeps the interface's default
 * chaining.
 */
package com.dalrelor.bluebox;

import java9.util.concurrent.CompletableFuture;
import java9.util.function.Consumer;

/**
 * Hands each accepted future to picker.onFutureComplete; any other type fails the cast.
 */
public final class AccessoryPickerConsumer implements Consumer {
    public final AccessoryPicker picker;

    public AccessoryPickerConsumer(AccessoryPicker accessoryPicker) {
        this.picker = accessoryPicker;
    }

    @Override
    public final void accept(Object obj) {
        picker.onFutureComplete((CompletableFuture) obj);
    }

    @Override
    public Consumer andThen(Consumer after) {
        return Consumer.super.andThen(after);
    }
}
