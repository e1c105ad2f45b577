/*
 * Shows gallery items as a list of thumbnails. Each row inflates photo_adapter_item and shows the
 * item's bitmap, with the item's title as its content description. A tap on a row passes the
 * item's own index field to the listener. That index is not the row's position.
 */
package com.dalrelor.bluebox.gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalrelor.bluebox.R;
import com.dalrelor.bluebox.objects.GalleryItem;

import java.util.List;

/**
 * Thumbnails of gallery items; a tap reports the tapped item's index.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>
{
    public interface ItemClickListener
    {
        void onItemClick(int index);
    }

    /**
     * The list is kept as passed in, so later changes to it show only once the RecyclerView is
     * told of them through the usual notify calls.
     */
    private List<GalleryItem> items;
    private ItemClickListener listener;

    public PhotoAdapter(List<GalleryItem> items, ItemClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.photo_adapter_item, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        GalleryItem item = items.get(position);
        holder.image.setImageBitmap(item.bitmap);
        holder.image.setContentDescription(item.title);
        // The listener gets item.index, not position: if the row at position 0 holds an item whose
        // index is 5, the tap reports 5.
        holder.itemView.setOnClickListener(view -> listener.onItemClick(item.index));
    }

    @Override
    public int getItemCount() { return items.size(); }

    static class PhotoViewHolder extends RecyclerView.ViewHolder
    {
        private ImageView image;

        PhotoViewHolder(View view)
        {
            super(view);
            this.image = view.findViewById(R.id.photo_adapter_image);
        }
    }
}
