package uk.co.elririx.dynamicviewbuilder.interfaces;

import java.util.Date;

/**
 * Interface to receive events when the dynamic view's value is changed.
 */
public interface DateTimePickerValueSelectedListener {

    /**
     * Fires when the dynamic view's value is changed.
     *
     * @param id the view's id.
     * @param value the new value.
     */
    void onValueSelected(int id, Date value);
}
