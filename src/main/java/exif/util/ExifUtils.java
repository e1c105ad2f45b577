package exif.util;

import android.media.ExifInterface;

public class ExifUtils {

    /**
     * True for the EXIF orientation codes 5 to 8, whose 90 or 270 degree turn swaps width and
     * height.
     */
    public static boolean needsDimensionSwap(int exifOrientation) {
        return exifOrientation >= ExifInterface.ORIENTATION_TRANSPOSE && exifOrientation <= ExifInterface.ORIENTATION_ROTATE_270;
    }
}
