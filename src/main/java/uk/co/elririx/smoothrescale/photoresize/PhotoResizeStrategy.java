package uk.co.elririx.smoothrescale.photoresize;

import android.graphics.Bitmap;

/**
 * Convenience wrapper for resizing photos. Will resize the photo
 * to output sizes desired, taking the orientation into account
 * when working out the output size.
 */
public interface PhotoResizeStrategy {

    /**
     * Resizes the original Bitmap image passed in
     *
     * @param original             Image to resize
     * @param orientationDegrees   Orientation of the image
     * @param heightDesired        If you want a specific height
     * @param widthDesired         If you want a specific width
     * @param failIfAlreadySmaller If set will resize even if the image is already smaller than sizes requested
     * @return Resized Bitmap from original (may be same instance if no resizing needed, null if original is null)
     */
    Bitmap resize(Bitmap original, int orientationDegrees, Integer heightDesired, Integer widthDesired, boolean failIfAlreadySmaller);
}
