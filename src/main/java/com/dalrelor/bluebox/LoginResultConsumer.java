package com.dalrelor.bluebox;

import android.util.Pair;

import java.util.List;

import java9.util.p0.f_2;
import java9.util.p0.g_2;

/**
 * Carries value and items, and forwards them with each accepted Pair to
 * Login.LoginTask.access$4900; any other argument type fails the cast.
 */
public final class LoginResultConsumer implements g_2 {
    public final long value;
    public final List items;

    public LoginResultConsumer(long value, List items) {
        this.value = value;
        this.items = items;
    }

    @Override
    public final void accept(Object obj) {
        Login.LoginTask.access$4900(this.value, this.items, (Pair) obj);
    }

    @Override
    public g_2 andThen(g_2 after) {
        return f_2.a(this, after);
    }
}
