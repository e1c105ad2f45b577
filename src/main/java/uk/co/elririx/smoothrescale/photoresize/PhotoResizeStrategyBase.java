/*
 * Supplies the shared sizing steps for resize strategies: reject requests with no target
 * dimension, decide whether to resize, then work out the output height and width. A subclass calls
 * ValidateHeightWidth, ResizeNeeded and GetOutputHeightAndWidth in that order, as LanczosResize
 * does.
 */
package uk.co.elririx.smoothrescale.photoresize;

import android.graphics.Bitmap;
import android.util.Pair;

import exif.util.ExifUtils;

public abstract class PhotoResizeStrategyBase implements PhotoResizeStrategy {

    Pair<Integer,Integer> GetOutputHeightAndWidth(Bitmap original, int orientationDegrees, Integer heightDesired, Integer widthDesired, boolean failIfAlreadySmaller) {
        if (ExifUtils.needsDimensionSwap(orientationDegrees)) {
            //Swap height and width for rotated orientations
            Integer swap = widthDesired == null ? null : Integer.valueOf(widthDesired);
            widthDesired = heightDesired == null ? null : Integer.valueOf(heightDesired);
            heightDesired = swap;
        }
        int originalWiderDimension = original.getWidth() > original.getHeight() ? original
                .getWidth() : original.getHeight();
        int originalNarrowerDimension = original.getWidth() <= original.getHeight() ? original
                .getWidth() : original.getHeight();
        //Default is to ensure image is same aspect ratio as original
        double heightOutput, widthOutput;
        // With both targets given they are used as is, so the aspect ratio can change.
        if (widthDesired != null && heightDesired != null) {
            widthOutput = widthDesired;
            heightOutput = heightDesired;
        } else if (widthDesired == null) {
            heightOutput = heightDesired;
            float ratio = original.getHeight() / (float) heightOutput;
            widthOutput = (heightOutput / (float) original.getHeight()) * original.getWidth();
        } else {
            widthOutput = widthDesired;
            float ratio = original.getWidth() / (float) widthOutput;
            heightOutput = (widthOutput / (float) original.getWidth()) * original.getHeight();
        }
        // The pair holds height first, then width, each rounded to the nearest pixel.
        return new Pair<Integer, Integer>((int) Math.round(heightOutput), (int) Math.round(widthOutput));
    }

    /**
     * True when forced, or when the original is at least as large as every given target; for
     * example, height 3000 against a target of 4000 gives false.
     */
    boolean ResizeNeeded(Bitmap original, Integer heightDesired, Integer widthDesired, boolean failIfAlreadySmaller) {
        if (failIfAlreadySmaller ||
                (heightDesired == null || original.getHeight() >= heightDesired) &&
                        (widthDesired == null || original.getWidth() >= widthDesired)) {
            return true;
        }
        return false;
    }

    /**
     * Must run before GetOutputHeightAndWidth, which unboxes heightDesired when widthDesired is
     * null.
     */
    void ValidateHeightWidth(Integer heightDesired, Integer widthDesired) {
        if (heightDesired == null && widthDesired == null) {
            throw new IllegalArgumentException("One of width or height must not be null");
        }
    }
}
