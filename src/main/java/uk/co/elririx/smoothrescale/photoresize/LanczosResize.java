package uk.co.elririx.smoothrescale.photoresize;

import android.graphics.Bitmap;
import android.util.Pair;

import com.schokoladenbrown.SmoothRescale;

/**
 * Convenience wrapper for resizing photos. Will resize the photo
 * to output sizes desired with a Lanczos resize, taking the
 * orientation into account when working out the output size.
 * Will not resize (i.e. return the original) if the image is
 * already smaller than the size requested, unless a resize is forced.
 */
public class LanczosResize extends PhotoResizeStrategyBase {

    private final static int DEFAULT_WINDOW = 1;

    private int window = DEFAULT_WINDOW;

    public LanczosResize() {
    }

    /**
     * The window is passed unchanged to the Lanczos call; no range check is made here.
     */
    public LanczosResize(int window) {
        this.window = window;
    }

    @Override
    public Bitmap resize(Bitmap original, int orientationDegrees, Integer heightDesired, Integer widthDesired, boolean failIfAlreadySmaller) {
        // A null original gives null before any size check, so no exception is thrown even when
        // both sizes are null.
        if (original == null) return null;
        ValidateHeightWidth(heightDesired, widthDesired);
        // No copy is made when no resize is needed: callers get back the very instance they passed
        // in.
        if (!ResizeNeeded(original, heightDesired, widthDesired, failIfAlreadySmaller)) return original;
        Pair<Integer, Integer> heightWidthDesired = GetOutputHeightAndWidth(original, orientationDegrees, heightDesired, widthDesired, failIfAlreadySmaller);
        //Note - the pair holds height then width, the library takes width first
        Bitmap result = SmoothRescale.rescale(original, heightWidthDesired.second, heightWidthDesired.first, SmoothRescale.AlgoParametrized1.LANCZOS, window);
        return result;
    }
}
