/*
 * Scales an image file to fit within a target size while keeping its aspect ratio, writes it in a
 * chosen format, and carries selected EXIF tags across. resizeImage decodes in two passes: it
 * first reads only the dimensions, then decodes a subsampled bitmap. It scales that bitmap with a
 * centre-fit matrix and compresses it to outPath. Last, it calls copyExifAttributes on the written
 * file before saving the new width and height. Failures are logged and reported as false.
 */
package com.dalrelor.bluebox.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Build;

import com.dalrelor.bluebox.objects.DebugLog;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageResizer {

    /**
     * Copies a fixed list of tags, each only when the source has it, so absent tags are never
     * written as null. Three groups are gated by SDK level; the remaining tags are copied on every
     * version.
     */
    public static void copyExifAttributes(ExifInterface inExif, ExifInterface outExif) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (inExif.getAttribute(ExifInterface.TAG_F_NUMBER) != null) {
                outExif.setAttribute(ExifInterface.TAG_F_NUMBER, inExif.getAttribute(ExifInterface.TAG_F_NUMBER));
            }
            if (inExif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME) != null) {
                outExif.setAttribute(ExifInterface.TAG_EXPOSURE_TIME, inExif.getAttribute(ExifInterface.TAG_EXPOSURE_TIME));
            }
            if (inExif.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS) != null) {
                outExif.setAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS, inExif.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS));
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            if (inExif.getAttribute("GPSAltitude") != null) {
                outExif.setAttribute("GPSAltitude", inExif.getAttribute("GPSAltitude"));
            }
            if (inExif.getAttribute("GPSAltitudeRef") != null) {
                outExif.setAttribute("GPSAltitudeRef", inExif.getAttribute("GPSAltitudeRef"));
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            if (inExif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH) != null) {
                outExif.setAttribute(ExifInterface.TAG_FOCAL_LENGTH, inExif.getAttribute(ExifInterface.TAG_FOCAL_LENGTH));
            }
            if (inExif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP) != null) {
                outExif.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, inExif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP));
            }
            if (inExif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD) != null) {
                outExif.setAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD, inExif.getAttribute(ExifInterface.TAG_GPS_PROCESSING_METHOD));
            }
            if (inExif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP) != null) {
                // Concatenating with an empty string leaves the value unchanged.
                outExif.setAttribute(ExifInterface.TAG_GPS_TIMESTAMP, "" + inExif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP));
            }
        }

        if (inExif.getAttribute(ExifInterface.TAG_DATETIME) != null) {
            outExif.setAttribute(ExifInterface.TAG_DATETIME, inExif.getAttribute(ExifInterface.TAG_DATETIME));
        }
        if (inExif.getAttribute(ExifInterface.TAG_FLASH) != null) {
            outExif.setAttribute(ExifInterface.TAG_FLASH, inExif.getAttribute(ExifInterface.TAG_FLASH));
        }
        if (inExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE) != null) {
            outExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, inExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE));
        }
        if (inExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF) != null) {
            outExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, inExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF));
        }
        if (inExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE) != null) {
            outExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, inExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE));
        }
        if (inExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF) != null) {
            outExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, inExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF));
        }
        if (inExif.getAttribute(ExifInterface.TAG_MAKE) != null) {
            outExif.setAttribute(ExifInterface.TAG_MAKE, inExif.getAttribute(ExifInterface.TAG_MAKE));
        }
        if (inExif.getAttribute(ExifInterface.TAG_MODEL) != null) {
            outExif.setAttribute(ExifInterface.TAG_MODEL, inExif.getAttribute(ExifInterface.TAG_MODEL));
        }
        if (inExif.getAttribute(ExifInterface.TAG_ORIENTATION) != null) {
            outExif.setAttribute(ExifInterface.TAG_ORIENTATION, inExif.getAttribute(ExifInterface.TAG_ORIENTATION));
        }
        if (inExif.getAttribute(ExifInterface.TAG_WHITE_BALANCE) != null) {
            outExif.setAttribute(ExifInterface.TAG_WHITE_BALANCE, inExif.getAttribute(ExifInterface.TAG_WHITE_BALANCE));
        }
    }

    public static boolean resizeImage(String inPath, String outPath, int width, int height, Bitmap.CompressFormat format, int compression)
    {
        ExifInterface exif;
        int newWidth;
        int newHeight;
        Bitmap resizedBitmap;

        try {
            InputStream is = new FileInputStream(inPath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            is.close();

            // EXIF is read from the input now, before the output exists, and applied after
            // compressing.
            exif = new ExifInterface(inPath);
            int originalWidth = options.outWidth;
            int originalHeight = options.outHeight;

            is = new FileInputStream(inPath);
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            // Integer ratio of source to target, with the larger axis winning. Example: 3000x2000
            // into 800x600 gives max(3,3)=3, which the decoder rounds down to the power of two 2,
            // yielding 1500x1000. A source smaller than the target gives 0, which is treated as 1.
            // A target width or height of 0 throws ArithmeticException, which the IOException
            // catch does not take.
            options2.inSampleSize = Math.max(originalWidth / width, originalHeight / height);
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options2);
            is.close();
            // Null means the stream could not be decoded as an image.
            if (bitmap == null) {
                return false;
            }

            Matrix matrix = new Matrix();
            // CENTER fit scales both axes by the same factor, the smaller of the two ratios.
            // Continuing the example, min(800/1500, 600/1000) gives about 800x533. A 400x300
            // source into 800x600 scales by 2, up to 800x600.
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, width, height),
                    Matrix.ScaleToFit.CENTER);
            float[] values = new float[9];
            matrix.getValues(values);
            // Only the scale entries are read, and the int cast truncates.
            newWidth = (int) (bitmap.getWidth() * values[Matrix.MSCALE_X]);
            newHeight = (int) (bitmap.getHeight() * values[Matrix.MSCALE_Y]);

            resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        } catch (IOException ioe) {
            DebugLog.logError(ImageResizer.class, String.format("Exception during resize of %s to %s.", inPath, outPath), ioe);
            return false;
        }
        try {
            FileOutputStream out = new FileOutputStream(outPath);
            // compression is the 0 to 100 quality that Bitmap.compress takes; PNG output ignores
            // it.
            resizedBitmap.compress(format, compression, out);
            out.close();
            // The written file is reopened for EXIF. An exception here is reported as false even
            // though the image file may already exist at outPath.
            ExifInterface newExif = new ExifInterface(outPath);
            copyExifAttributes(exif, newExif);
            // The dimension tags are set after copying, so they describe the resized image rather
            // than the source.
            newExif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, String.valueOf(newHeight));
            newExif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, String.valueOf(newWidth));
            newExif.saveAttributes();
            return true;
        } catch (Exception e) {
            DebugLog.logError(ImageResizer.class, String.format("Exception during resize of %s to %s.", inPath, outPath), e);
            return false;
        }
    }
}
