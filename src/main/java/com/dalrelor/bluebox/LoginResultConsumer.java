package com.dalrelor.bluebox;

import android.util.Pair;

import java.util.List;

import java9.util.function.Consumer;

/**
 * Carries value and items, and forwards them with each accepted Pair to
 * Login.LoginTask.addEnabledFeature; any other argument type fails the cast.
 */
public final class LoginResultConsumer implements Consumer {
    public final long value;
    public final List items;

    public LoginResultConsumer(long value, List items) {
        this.value = value;
        this.items = items;
    }

    @Override
    public final void accept(Object obj) {
        Login.LoginTask.addEnabledFeature(this.value, this.items, (Pair) obj);
    }

    @Override
    public Consumer andThen(Consumer after) {
        return Consumer.super.andThen(after);
    }
}
