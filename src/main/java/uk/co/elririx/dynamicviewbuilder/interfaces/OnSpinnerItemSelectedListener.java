package uk.co.elririx.dynamicviewbuilder.interfaces;

import android.view.View;
import android.widget.AdapterView;

/**
 * Interface to receive events for when an item is selected in a dropdown (Spinner) view.
 *
 */
public abstract class OnSpinnerItemSelectedListener {

    /**
     * Empty defaults let subclasses override just the callback they need. rowId is the adapter row
     * id.
     */
    public void onItemSelected(int id, AdapterView<?> parent, View view, int position, long rowId) {}

    public void onNothingSelected (int id, AdapterView<?> parent) {}
}
