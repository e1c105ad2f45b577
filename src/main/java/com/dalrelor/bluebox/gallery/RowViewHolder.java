/*
 * Binds one observation row: a translated title and text, a select toggle shown only for items
 * with photos, and a delete button. Both buttons pass the item to a RowListener.
 */
package com.dalrelor.bluebox.gallery;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrelor.bluebox.R;
import com.dalrelor.bluebox.ViewModels.ObservationItem;

public class RowViewHolder extends RecyclerView.ViewHolder
{
    private TextView title;
    private TextView subtitle;
    private ImageButton selectButton;
    private ImageButton deleteButton;

    public RowViewHolder(View view)
    {
        super(view);
        this.title = view.findViewById(R.id.row_item_title);
        this.subtitle = view.findViewById(R.id.row_item_subtitle);
        this.selectButton = view.findViewById(R.id.row_item_select);
        this.deleteButton = view.findViewById(R.id.row_item_delete);
    }

    /**
     * Items without photos hide the button with INVISIBLE, which keeps its space so rows stay
     * aligned.
     */
    private void bindSelect(ObservationItem item, RowListener listener)
    {
        if( item.hasPhotos() )
        {
            selectButton.setVisibility(View.VISIBLE);

            if( item.isSelected() )
            {
                selectButton.setImageResource(R.drawable.ic_check_selected);
            } else {
                selectButton.setImageResource(R.drawable.ic_check_unselected);
            }
            selectButton.setOnClickListener(view -> {
                // The item's selection is toggled before the listener runs, so the listener sees
                // the new state.
                item.toggleSelected();
                listener.onSelect(item);
            });
        } else {
            selectButton.setVisibility(View.INVISIBLE);
        }
    }

    private void bindDelete(ObservationItem item, RowListener listener)
    {
        deleteButton.setImageResource(R.drawable.ic_delete_white);
        deleteButton.setOnClickListener(view -> {
            listener.onDelete(item);
        });
    }

    /**
     * Texts and both buttons are reset on each call because the holder is reused for other items.
     */
    public void bind( ObservationItem item, RowListener listener)
    {
        this.title.setText(item.getTranslated());
        this.subtitle.setText(item.getTranslationText());
        bindSelect(item, listener);
        bindDelete(item, listener);
    }


    /**
     * Callbacks for the two row buttons; ViewModelAdapter implements this interface.
     */
    public interface RowListener {
        void onDelete(ObservationItem item);
        void onSelect(ObservationItem item);
    }
}
