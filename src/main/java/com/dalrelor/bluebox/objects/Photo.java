package com.dalrelor.bluebox.objects;

import android.graphics.Bitmap;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * One photo of the joint in the weld's photo list: its type (index) and its file.
 */
public class Photo {
    private final int index;
    private final File file;

    public Photo(int index, File file) {
        this.index = index;
        this.file = file;
    }

    public int getIndex() {
        return index;
    }

    public URL toUrl() throws MalformedURLException {
        return file.toURI().toURL();
    }

    /**
     * Null while the photo has not been taken.
     */
    public Bitmap loadBitmap() {
        return file.exists() ? Common.createThumbnail(file) : null;
    }
}
