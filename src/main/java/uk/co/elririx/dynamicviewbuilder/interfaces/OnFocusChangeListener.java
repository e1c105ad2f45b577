package uk.co.elririx.dynamicviewbuilder.interfaces;

import android.view.View;

/**
 * Interface to receive events when a dynamic view's focus changes.
 *
 */
public interface OnFocusChangeListener {

    /**
     * id is the dynamic view's id, so one listener can serve several views.
     */
    void onFocusChanged(int id, View view, boolean hasFocus);
}
