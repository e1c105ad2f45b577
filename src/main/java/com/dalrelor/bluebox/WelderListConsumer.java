package com.dalrelor.bluebox;

import com.dalrelor.bluebox.managers.WelderManager;

import java.util.List;

import java9.util.p0.f_2;
import java9.util.p0.g_2;

/**
 * Carries items and forwards them with each accepted FeatureSet to Login.LoginTask.access$5000;
 * any other argument type fails the cast.
 */
public final class WelderListConsumer implements g_2 {
    public final List items;

    public WelderListConsumer(List items) {
        this.items = items;
    }

    @Override
    public final void accept(Object obj) {
        Login.LoginTask.access$5000(this.items, (WelderManager.FeatureSet) obj);
    }

    @Override
    public g_2 andThen(g_2 after) {
        return f_2.a(this, after);
    }
}
