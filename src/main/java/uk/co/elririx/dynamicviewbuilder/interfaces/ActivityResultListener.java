package uk.co.elririx.dynamicviewbuilder.interfaces;

import android.content.Intent;

/**
 * Receives the result of an intent that a dynamic view asked to start.
 */
public interface ActivityResultListener {

    /**
     * @return true if the result was handled
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
