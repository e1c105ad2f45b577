// Stand-in for the SmoothRescale library (com.schokoladenbrown.SmoothRescale), whose native
// swscale build is not served by the Maven registry. It scales with Bitmap.createScaledBitmap.
package com.schokoladenbrown;

import android.graphics.Bitmap;

public class SmoothRescale {

    public enum AlgoParametrized1 {
        LANCZOS
    }

    /**
     * Scales src to dstWidth x dstHeight. The algorithm and its parameter are accepted for the
     * callers' sake; filtered bilinear scaling is used for every algorithm.
     */
    public static Bitmap rescale(Bitmap src, int dstWidth, int dstHeight, AlgoParametrized1 algorithm, double parameter) {
        return Bitmap.createScaledBitmap(src, dstWidth, dstHeight, true);
    }
}
