package uk.co.elririx.camera.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.sanselan.ImageReadException;
import org.apache.sanselan.ImageWriteException;
import org.apache.sanselan.common.IImageMetadata;
import org.apache.sanselan.formats.jpeg.JpegImageMetadata;
import org.apache.sanselan.formats.tiff.TiffImageMetadata;
import org.apache.sanselan.formats.tiff.constants.ExifTagConstants;
import org.apache.sanselan.formats.tiff.constants.TagInfo;
import org.apache.sanselan.formats.tiff.constants.TiffConstants;
import org.apache.sanselan.formats.tiff.constants.TiffTagConstants;
import org.apache.sanselan.formats.tiff.write.TiffOutputDirectory;
import org.apache.sanselan.formats.tiff.write.TiffOutputField;
import org.apache.sanselan.formats.tiff.write.TiffOutputSet;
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
    public static boolean rewriteExif(InputStream inputStream, IImageMetadata exifSrc, IImageMetadata exifDstSrc, List<TagInfo> exclusions, Integer orientationTag, OutputStream outputStream) {
        // Every caught exception is reported as false. The finally block closes outputStream on
        // every path, including the early return below.
        boolean success = false;
        try {
            // The default TIFF byte order is used when the source has no EXIF data
            TiffOutputSet exifDstSet = getExifOrNew(exifSrc, TiffConstants.DEFAULT_TIFF_BYTE_ORDER);
            // A destination without EXIF falls back to the source set's byte order, so the check below
            // passes in that case.
            TiffOutputSet oldDstSet = getExifOrNew(exifDstSrc, exifDstSet.byteOrder);

            // Mismatched byte orders end the call with false before anything is written.
            if(exifDstSet.byteOrder != oldDstSet.byteOrder)
                return false;

            oldDstSet.getOrCreateExifDirectory();

            // A null orientationTag leaves that tag as copied from the source.
            if(orientationTag != null) {
                // Replace manually the orientationTag value
                TiffOutputField orientationField = TiffOutputField.create(ExifTagConstants.EXIF_TAG_ORIENTATION, exifDstSet.byteOrder, orientationTag);
                exifDstSet.removeField(ExifTagConstants.EXIF_TAG_ORIENTATION);
                exifDstSet.removeField(TiffTagConstants.TIFF_TAG_ORIENTATION);
                TiffOutputDirectory root = exifDstSet.getExifDirectory();
                if(root != null) {
                    root.removeField(ExifTagConstants.EXIF_TAG_ORIENTATION);
                    root.removeField(TiffTagConstants.TIFF_TAG_ORIENTATION);
                }
                exifDstSet.getOrCreateRootDirectory().add(orientationField);
            }

            // Transfer Exif from source to dst
            List<TiffOutputDirectory> dirs = exifDstSet.getDirectories();
            for(int i=0; i<dirs.size(); ++i){
                TiffOutputDirectory srcDir = dirs.get(i);
                // A directory that cannot be added comes back as null. Its items are then skipped
                // without failing the call.
                TiffOutputDirectory dir = findOrAddDirectory(oldDstSet, srcDir);
                if(dir != null){
                    List<TiffOutputField> fields = srcDir.getFields();
                    for (int j=0; j<fields.size(); ++j) {
                        TiffOutputField field = fields.get(j);
                        // Both branches remove the tag first. Only fields outside exclusions are
                        // then added back.
                        if(exclusions != null && exclusions.contains(field.tagInfo))
                            dir.removeField(field.tagInfo);
                        else {
                            dir.removeField(field.tagInfo);
                            dir.add(field);
                        }
                    }
                }
            }

            // Write to destination
            inputStream.reset();
            ExifRewriter writeExif = new ExifRewriter();
            writeExif.updateExifMetadataLossless(inputStream, outputStream, oldDstSet);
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
     * Returns the directory in exif that matches srcDir.type, adding a new one when it is absent.
     * Returns null only when adding throws ImageWriteException.
     */
    private static TiffOutputDirectory findOrAddDirectory(TiffOutputSet exif, TiffOutputDirectory srcDir){
        TiffOutputDirectory dir = exif.findDirectory(srcDir.type);
        if(dir != null)
            return dir;

        dir = new TiffOutputDirectory(srcDir.type);
        try {
            exif.addDirectory(dir);
            return dir;
        } catch (ImageWriteException e) {
            return null;
        }
    }

    /**
     * Only a JpegImageMetadata source can supply an existing set. A null source, or one of any other type, gives
     * a new set built with defaultByteOrder.
     */
    private static TiffOutputSet getExifOrNew(IImageMetadata exifSrc, int defaultByteOrder) throws ImageWriteException {
        JpegImageMetadata exifSrcJpeg = null;
        if(exifSrc instanceof JpegImageMetadata)
            exifSrcJpeg = (JpegImageMetadata)exifSrc;
        TiffImageMetadata exifSrcItem = null;
        if(exifSrcJpeg != null)
            exifSrcItem = exifSrcJpeg.getExif();

        TiffOutputSet exifSet = null;
        if(exifSrcItem != null)
            exifSet = exifSrcItem.getOutputSet();
        // An EXIF item without a set uses its own byte order in place of defaultByteOrder.
        if(exifSet == null)
            exifSet = new TiffOutputSet(exifSrcItem != null ? exifSrcItem.contents.header.byteOrder : defaultByteOrder);

        return exifSet;
    }
}
