package com.dalrelor.bluebox.objects;

import android.content.Context;

import com.dalrelor.bluebox.smartform.ContextProvider;

/**
 * A ContextProvider for code that runs without an Android context; it always gives null.
 */
public enum NoContext implements ContextProvider {
    INSTANCE;

    @Override
    public Context getContext() {
        return null;
    }
}
