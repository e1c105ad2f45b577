package image.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Loads an image file as a bitmap that fits within given bounds, keeping its aspect ratio.
 */
public class BitmapLoader {

    public static class Result {
        public Bitmap bitmap;

        Result(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }

    /**
     * @param upright turn the image as its EXIF orientation says, so it shows the right way up
     * @return null when the file cannot be read or decoded
     */
    public static Result load(String path, int maxWidth, int maxHeight, boolean upright) {
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0)
            return null;

        final int degrees = upright ? getRotationDegrees(path) : 0;
        // A quarter turn swaps the sides, so the bounds are applied to the turned image.
        final boolean swap = degrees == 90 || degrees == 270;
        final int width = swap ? bounds.outHeight : bounds.outWidth;
        final int height = swap ? bounds.outWidth : bounds.outHeight;

        // Decodes at the smallest power-of-two size that is still at least as large as the
        // bounds, then scales down to fit them.
        int sampleSize = 1;
        while (width / (sampleSize * 2) >= maxWidth && height / (sampleSize * 2) >= maxHeight)
            sampleSize *= 2;

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        final Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null)
            return null;

        final float scale = Math.min(1f, Math.min((float) maxWidth / (width / sampleSize), (float) maxHeight / (height / sampleSize)));
        final Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postRotate(degrees);
        if (matrix.isIdentity())
            return new Result(decoded);

        return new Result(Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true));
    }

    private static int getRotationDegrees(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
