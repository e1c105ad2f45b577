package uk.co.elririx.dynamicviewbuilder.interfaces;

import android.text.Editable;

/**
 * Interface to receive events for when text is changed on a dynamic view.
 * Implement the methods you are interested in e.g. for receiving data after change or
 * before.
 */
public abstract class TextChangedWatcher {

    /**
     * Same arguments as Android's TextWatcher, prefixed with the dynamic view's id.
     */
    public void afterTextChanged(int id, Editable editable) {}

    public void beforeTextChanged(int id, CharSequence s, int start, int count, int after){}

    public void onTextChanged(int id, CharSequence s, int start, int before, int count){}
}
