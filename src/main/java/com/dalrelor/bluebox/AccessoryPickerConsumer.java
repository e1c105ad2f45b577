package com.dalrelor.bluebox;

import java9.util.concurrent.CompletableFuture;
import java9.util.p0.f_2;
import java9.util.p0.g_2;

/**
 * Hands each accepted future to picker.handleFuture; any other type fails the cast.
 */
public final class AccessoryPickerConsumer implements g_2 {
    public final AccessoryPicker picker;

    public AccessoryPickerConsumer(AccessoryPicker accessoryPicker) {
        this.picker = accessoryPicker;
    }

    @Override
    public final void accept(Object obj) {
        picker.handleFuture((CompletableFuture) obj);
    }

    @Override
    public g_2 andThen(g_2 after) {
        return f_2.a(this, after);
    }
}
