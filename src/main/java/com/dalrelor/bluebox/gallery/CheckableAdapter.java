/*
 * Shows a list of named items, each with a checkbox, in a RecyclerView and reports each user
 * toggle. Items stay in the caller's list and are bound by position. The holder keeps the item it
 * shows, so the checkbox listener knows which one changed. A tap on the title toggles the box and
 * goes through the same change path as a tap on the box itself. Each change is written back to the
 * item before the callback receives it.
 */
package com.dalrelor.bluebox.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrelor.bluebox.R;

import java.util.List;

public class CheckableAdapter extends RecyclerView.Adapter<CheckableAdapter.BaseHolder>
{
    /**
     * Row model whose checked flag the adapter changes in place when the user toggles its box.
     */
    public static class CheckableItem
    {
        private final Long id;
        private final String name;
        private boolean checked;

        public CheckableItem( Long id, String name, boolean checked )
        {
            this.id = id;
            this.name = name;
            this.checked = checked;
        }

        public long getId() { return id; }
        public String getName() { return name; }
        public boolean isChecked() { return checked; }
        public void setChecked(boolean checked) { this.checked = checked; }
    }

    abstract static class BaseHolder extends RecyclerView.ViewHolder {
        View itemView;
        BaseHolder(View view ) {
            super(view);
            this.itemView = view;
        }
    }

    private static class CheckableHolder extends BaseHolder
    {
        private final TextView title;
        private final CheckBox checkBox;
        /**
         * Reassigned on every bind, so after recycling it points at the row's current item.
         */
        private CheckableItem item;

        CheckableHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(android.R.id.text1);
            checkBox = (CheckBox) view.findViewById(R.id.dialog_checkable_toggle);
        }

        @Override
        public String toString()
        {
            return super.toString() + " '" + title.getText() + "'";
        }
    }
    private List<CheckableItem> items;
    private final ResultCallback<CheckableItem> listener;

    public CheckableAdapter(List<CheckableItem> items, ResultCallback<CheckableItem> listener ) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Stores the new state on the bound item and then hands that item to the callback. With no
     * callback, the item is left unchanged.
     */
    private void onCheckChanged(CheckableHolder viewHolder, CompoundButton compoundButton, boolean isChecked) {
        if( listener != null )
        {
            viewHolder.item.setChecked(isChecked);
            listener.accept(viewHolder.item);
        }
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position )
    {
        CheckableHolder viewHolder = (CheckableHolder) holder;
        // The item is assigned before setChecked below, and the listener left from an earlier
        // bind is cleared first, so setting the box while binding notifies no one.
        viewHolder.item = items.get(position);
        viewHolder.title.setText(viewHolder.item.getName());
        // Toggling the box fires its change listener, so a tap on the title ends in onCheckChanged
        // just like a direct tap on the box.
        viewHolder.title.setOnClickListener(view -> viewHolder.checkBox.toggle());
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(viewHolder.item.checked);
        viewHolder.checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> this.onCheckChanged(viewHolder, compoundButton, isChecked));
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType )
    {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.checkable_item, parent, false);

        return new CheckableHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position )
    {
        // An empty list yields NO_ID instead of indexing into the list.
        if( items.size() == 0 ) return RecyclerView.NO_ID;

        return items.get(position).getId();
    }

}
