package uk.co.elririx.camera.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.sanselan.ImageReadException;
import org.apache.sanselan.ImageWriteException;
import org.apache.sanselan.e.h.l.h_2;
import org.apache.sanselan.e.h.n.i_2;
import org.apache.sanselan.e.h.n.k;
import org.apache.sanselan.formats.jpeg.exifRewrite.ExifRewriter;

public class ExifOrientationHelper {

    /**
     * Copies the EXIF fields of a source into the EXIF data of a destination, optionally replacing
     * a tag value, and writes the image with the resulting EXIF data to the output stream.
     *
     * @param inputStream The input stream of the image; it is reset before writing
     * @param exifSrc The source of which the contents of the EXIF will be derived from
     * @param exifDstSrc The destination of where the EXIF will be applied to
     * @param exclusions Tags that are removed from the destination instead of copied, or null
     * @param orientationTag The value to set for the replaced tag, or null to keep it
     * @param outputStream The stream to write the image to; it is always closed
     * @return Indicates whether rewriting the EXIF data was successful
     */
    public static boolean rewriteExif(InputStream inputStream, org.apache.sanselan.common.e_2 exifSrc, org.apache.sanselan.common.e_2 exifDstSrc, List<org.apache.sanselan.e.h.l.e_2> exclusions, Integer orientationTag, OutputStream outputStream) {
        // Every caught exception is reported as false. The finally block closes outputStream on
        // every path, including the early return below.
        boolean success = false;
        try {
            // 73 is used when the source has no EXIF data
            k exifDstSet = getExifOrNew(exifSrc, 73);
            // A destination without EXIF falls back to the source set's ra, so the check below
            // passes in that case.
            k oldDstSet = getExifOrNew(exifDstSrc, exifDstSet.ra);

            // Mismatched ra values end the call with false before anything is written.
            if(exifDstSet.ra != oldDstSet.ra)
                return false;

            oldDstSet.g();

            // A null orientationTag leaves that tag as copied from the source.
            if(orientationTag != null) {
                // Replace manually the orientationTag value
                i_2 fld = i_2.a(org.apache.sanselan.e.h.l.b_2.l1, exifDstSet.ra, orientationTag);
                exifDstSet.l(org.apache.sanselan.e.h.l.b_2.l1);
                exifDstSet.l(h_2.h9);
                org.apache.sanselan.e.h.n.h_2 root = exifDstSet.f();
                if(root != null) {
                    root.l(org.apache.sanselan.e.h.l.b_2.l1);
                    root.l(h_2.h9);
                }
                exifDstSet.h().e(fld);
            }

            // Transfer Exif from source to dst
            List<org.apache.sanselan.e.h.n.h_2> dirs = exifDstSet.e();
            for(int i=0; i<dirs.size(); ++i){
                org.apache.sanselan.e.h.n.h_2 srcDir = dirs.get(i);
                // A directory that cannot be added comes back as null. Its items are then skipped
                // without failing the call.
                org.apache.sanselan.e.h.n.h_2 dir = findOrAddDirectory(oldDstSet, srcDir);
                if(dir != null){
                    List<i_2> itms = srcDir.i();
                    for (int j=0; j<itms.size(); ++j) {
                        i_2 itm = itms.get(j);
                        // Both branches call l with the tag first. Only items outside exclusions
                        // are then passed to e.
                        if(exclusions != null && exclusions.contains(itm.sa))
                            dir.l(itm.sa);
                        else {
                            dir.l(itm.sa);
                            dir.e(itm);
                        }
                    }
                }
            }

            // Write to destination
            inputStream.reset();
            ExifRewriter writeExif = new ExifRewriter();
            writeExif.k0(inputStream, outputStream, oldDstSet);
            outputStream.close();
            success = true;
        } catch (ImageReadException e) {
            e.printStackTrace();
            success = false;
        } catch (ImageWriteException e) {
            e.printStackTrace();
            success = false;
        } catch (IOException e) {
            e.printStackTrace();
            success = false;
        } finally {
            try {
                outputStream.close();
            } catch (IOException e) {
                // Nothing more to do if closing fails
            }
        }

        return success;
    }

    /**
     * exifOrientation must be 1 to 8; any other value throws ArrayIndexOutOfBoundsException. For
     * example, 3 selects row {180,0} and returns 180, and 8 returns -90.
     */
    public static int getRotationDegrees(int exifOrientation) {
        int[][] orientationTable = { // exifOrientation => rotation, flip flag
                {0,0},{0,1},
                {180,0},{0,2},
                {90,1},{90,0},
                {-90,1},{-90,0}
        };
        return orientationTable[exifOrientation-1][0];
    }

    /**
     * Uses the same table and range as getRotationDegrees. For example, 2 returns 1 and 4 returns
     * 2.
     */
    public static int getFlipFlag(int exifOrientation) {
        int[][] orientationTable = { // exifOrientation => rotation, flip flag
                {0,0},{0,1},
                {180,0},{0,2},
                {90,1},{90,0},
                {-90,1},{-90,0}
        };
        return orientationTable[exifOrientation-1][1];
    }

    /**
     * Returns the directory in exif that matches srcDir.ra, adding a new one when it is absent.
     * Returns null only when adding throws ImageWriteException.
     */
    private static org.apache.sanselan.e.h.n.h_2 findOrAddDirectory(k exif, org.apache.sanselan.e.h.n.h_2 srcDir){
        org.apache.sanselan.e.h.n.h_2 dir = exif.d(srcDir.ra);
        if(dir != null)
            return dir;

        dir = new org.apache.sanselan.e.h.n.h_2(srcDir.ra);
        try {
            exif.a(dir);
            return dir;
        } catch (ImageWriteException e) {
            return null;
        }
    }

    /**
     * Only a b_2 source can supply an existing set. A null source, or one of any other type, gives
     * a new set built from defaultExifDirectory.
     */
    private static k getExifOrNew(org.apache.sanselan.common.e_2 exifSrc, int defaultExifDirectory) throws ImageWriteException {
        org.apache.sanselan.e.d.b_2 exifSrcJpeg = null;
        if(exifSrc instanceof org.apache.sanselan.e.d.b_2)
            exifSrcJpeg = (org.apache.sanselan.e.d.b_2)exifSrc;
        org.apache.sanselan.e.h.i_2 exifSrcItem = null;
        if(exifSrcJpeg != null)
            exifSrcItem = exifSrcJpeg.a();

        k exifSet = null;
        if(exifSrcItem != null)
            exifSet = exifSrcItem.e();
        // A b_2 item without a set uses its own sa.a.ta in place of defaultExifDirectory.
        if(exifSet == null)
            exifSet = new k(exifSrcItem != null ? exifSrcItem.sa.a.ta : defaultExifDirectory);

        return exifSet;
    }
}
