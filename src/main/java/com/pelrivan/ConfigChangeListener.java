/*
 * Callback that the polling policy invokes after storing changed config content.
 */
package com.pelrivan;

public interface ConfigChangeListener {
    void onConfigChanged();
}
