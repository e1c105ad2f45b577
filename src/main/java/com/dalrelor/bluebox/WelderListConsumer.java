package com.dalrelor.bluebox;

import com.dalrelor.bluebox.managers.WelderManager;

import java.util.List;

import java9.util.function.Consumer;

/**
 * Carries items and forwards them with each accepted FeatureSet to Login.LoginTask.addFeatureSet;
 * any other argument type fails the cast.
 */
public final class WelderListConsumer implements Consumer {
    public final List items;

    public WelderListConsumer(List items) {
        this.items = items;
    }

    @Override
    public final void accept(Object obj) {
        Login.LoginTask.addFeatureSet(this.items, (WelderManager.FeatureSet) obj);
    }

    @Override
    public Consumer andThen(Consumer after) {
        return Consumer.super.andThen(after);
    }
}
