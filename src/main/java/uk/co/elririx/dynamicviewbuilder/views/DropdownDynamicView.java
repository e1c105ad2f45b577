/*
 * Card that shows a spinner filled from a MapSpinnerAdapter and sets its first selection from a
 * default item id or the adapter's header. The constructor checks the adapter and spinner, then
 * wraps the caller's listener so each callback also carries the card's view id. After that it sets
 * the adapter and the initial position. The builder supplies default title and spinner ids but no
 * layout, so the layout passed to it must hold a spinner.
 */
package uk.co.elririx.dynamicviewbuilder.views;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import gallery.MapSpinnerAdapter;
import ui.card.BaseCardView;
import uk.co.controllpoint.dynamicviewmanager.R;
import uk.co.elririx.dynamicviewbuilder.interfaces.OnSpinnerItemSelectedListener;

/**
 * Defines a view that allows a user to select an item from a dropdown.
 *
 * Builds a layout that shows a spinner control for selecting the item.
 *
 */
public class DropdownDynamicView extends BaseCardView {
    private static final String TAG = DropdownDynamicView.class.getSimpleName();
    private Spinner spinner;

    /**
     * The constructor for the dynamic view.
     *
     * When extending you must implement a public constructor that calls this.
     */
    public DropdownDynamicView(Activity activity, int viewId, View layout, Integer backgroundResId,
                               int titleId, int spinnerId,
                               String label, final MapSpinnerAdapter spinnerAdapter,
                               Object defaultItem,
                               final OnSpinnerItemSelectedListener listener) {
        super(activity, viewId, layout, Padding.of(backgroundResId), titleId, label);

        Log.d(getTag(), "Constructing dropdown dynamic view");

        if (spinnerAdapter == null) {
            throw new IllegalArgumentException("spinnerAdapter must not be null");
        }

        spinner = layout.findViewById(spinnerId);

        if (spinner == null) throw new IllegalArgumentException("spinner must not be null");

        if (listener != null){
            // The wrapper is installed before the adapter and selection are set, so selection
            // events the spinner raises for its first position also reach the listener.
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    listener.onItemSelected(viewId, parent, view, position, id);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    listener.onNothingSelected(viewId, parent);
                }
            });
        }

        spinner.setAdapter(spinnerAdapter);

        // Reads the id stored under ID_KEY at the last adapter position. When the header is
        // enabled, a default that is this same object, compared by reference, counts as no
        // default.
        Object headerId = spinnerAdapter.getValue(Object.class, spinnerAdapter.getCount() - 1, MapSpinnerAdapter.ID_KEY);

        // A default is used only when it is set and is not the header id while the header is on.
        // Otherwise the header branch below runs if the header is enabled; with no header, the
        // spinner keeps the first position it picks itself.
        if (defaultItem != null && (!spinnerAdapter.isHeaderEnabled() || defaultItem != headerId)) {
            // indexOfId gives null when the id is absent, so it is checked before being unboxed
            // into a position.
            if (spinnerAdapter.indexOfId(defaultItem) != null) {
                spinner.setSelection(spinnerAdapter.indexOfId(defaultItem));
                spinnerAdapter.notifyDataSetChanged();
            } else {
                // Couldn't find default item in the spinner.
                Log.w(getTag(), String.format("Default item %d not found in adapter", defaultItem));
            }
        } else if (spinnerAdapter.isHeaderEnabled()){
            spinner.setSelection(spinnerAdapter.getCount() );
        }
    }

    private String getTag() {
        return TAG;
    }

    public static class DropdownBuilder extends BaseBuilder<DropdownDynamicView> {

        private int titleId;
        private int spinnerId;
        private String label;
        private MapSpinnerAdapter adapter;
        private OnSpinnerItemSelectedListener listener;
        private Object defaultItem;

        public DropdownBuilder(Activity activity, int viewId, View layout) {
            super(activity, viewId, layout);
        }

        /**
         * Only the ids get defaults here. The layout given to the builder and the adapter from
         * setAdapter must both be present, or the constructor fails.
         */
        public DropdownDynamicView build() {
            if (this.titleId == 0) {
                this.titleId = R.id.title;
            }
            if (this.spinnerId == 0) {
                this.spinnerId = R.id.spinner;
            }

            return new DropdownDynamicView(
                    this.activity, this.viewId, this.containerView, this.backgroundResId, this.titleId, this.spinnerId,
                    this.label, this.adapter, this.defaultItem,
                    this.listener);
        }

        /**
         * Takes an item id as understood by the adapter's indexOfId, not a position.
         */
        public DropdownBuilder setDefaultItem(Object defaultItem) {
            this.defaultItem = defaultItem;
            return this;
        }

        public DropdownBuilder setAdapter(MapSpinnerAdapter spinnerAdapter){
            this.adapter = spinnerAdapter;
            return this;
        }

        public DropdownBuilder setListener(OnSpinnerItemSelectedListener listener){
            this.listener = listener;
            return this;
        }

        public DropdownBuilder setLabel(String label) {
            this.label = label;

            return this;
        }
    }

    @Override
    public void setItemVisibility(int visibility, boolean visible) {
        super.setItemVisibility(visibility, visible);

        if (!visible) {
            // setSelected changes only the view's selected state; the chosen item is kept, so
            // toString still reports it.
            spinner.setSelected(false);
        }
    }

    @Override
    public String toString() {
        // getSelectedItem returns the adapter's item at the current position, or null when nothing
        // is selected.
        return String.format("%s. Selected: %s", super.toString(), spinner.getSelectedItem());
    }
}
