/*
 * Feeds a list of observations into RowViewHolder rows and acts as their RowListener. Delete is
 * passed straight to the ItemListener. Select first clears selection on every other item, so at
 * most one stays selected, then reports the chosen item together with this adapter.
 */
package com.dalrelor.bluebox.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrelor.bluebox.R;
import com.dalrelor.bluebox.ViewModels.ObservationItem;

import java.util.List;

public class ViewModelAdapter extends RecyclerView.Adapter<RowViewHolder> implements RowViewHolder.RowListener
{
    private List<ObservationItem> items;
    private ItemListener listener;

    public ViewModelAdapter(List<ObservationItem> items, ItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * Positions at or past the end give null, which onBindViewHolder treats as nothing to bind.
     */
    private ObservationItem itemAt(int position ) {
        if( position >= items.size() ) return null;
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        ObservationItem item = itemAt(position);
        if( item == null ) return;
        holder.bind(item, this);
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View subject = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.row_item, parent, false);
        return new RowViewHolder(subject);
    }

    @Override
    public void onDelete(ObservationItem item) {
        listener.onDelete(item);
    }

    @Override
    public void onSelect(ObservationItem selected)
    {
        // Compared by reference, so only the very object passed in keeps its selection.
        for( ObservationItem item : items )
        {
            if( item == selected ) continue;
            item.deselect();
        }
        // The adapter goes with the item, giving the listener the adapter whose items were just
        // changed.
        listener.onSelect(selected, this);
    }

    @Override
    public int getItemCount() { return items.size(); }

    public interface ItemListener
    {
        void onDelete(ObservationItem item);
        void onSelect(ObservationItem item, ViewModelAdapter adapter);
    }
}
