package uk.co.elririx.dynamicviewbuilder.interfaces;

import android.content.Intent;

/**
 * The listener is expected to launch the intent and route the result back by id.
 */
public interface StartIntentListener {

    /**
     * Event raised when the dynamic view wants to launch an intent for a result e.g. gallery
     * picker or camera app. The dynamic view's id is included so you know which view intended to
     * create the intent.
     */
    void onStartIntent(int id, Intent intent);
}
