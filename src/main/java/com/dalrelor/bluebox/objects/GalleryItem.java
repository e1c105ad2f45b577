package com.dalrelor.bluebox.objects;

import android.graphics.Bitmap;

/**
 * One photo in a gallery: its index among the photos shown, the bitmap and a title.
 */
public class GalleryItem {
    public final int index;
    public final Bitmap bitmap;
    public final String title;

    public GalleryItem(int index, Bitmap bitmap, String title) {
        this.index = index;
        this.bitmap = bitmap;
        this.title = title;
    }
}
