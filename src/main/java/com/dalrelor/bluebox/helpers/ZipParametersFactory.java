/*
 * Chooses zip4j entry parameters per file: fast deflate by default, and plain storage for names
 * ending in .jpg or .zip.
 */
package com.dalrelor.bluebox.helpers;

import java.io.File;
import java.util.Locale;

import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

public class ZipParametersFactory {

    public static ZipParameters defaultParameters() {
        ZipParameters parameters = new ZipParameters();
        parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        // The fastest deflate level gives up some size reduction for speed.
        parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_FAST);
        return parameters;
    }

    /**
     * Names ending in .jpg or .zip get setCompressionMethod(COMP_STORE); all other files get
     * defaultParameters.
     */
    public static ZipParameters forFile(File file) {
        ZipParameters parameters;
        // Lowercasing with Locale.ENGLISH makes PHOTO.JPG match on any device locale. A name
        // ending in .jpeg does not match and gets deflate.
        if (file.getName().toLowerCase(Locale.ENGLISH).endsWith(".jpg")) {
            parameters = jpgParameters();
        } else if (file.getName().toLowerCase(Locale.ENGLISH).endsWith(".zip")) {
            parameters = zipParameters();
        } else {
            parameters = defaultParameters();
        }
        return parameters;
    }

    private static ZipParameters jpgParameters() {
        ZipParameters parameters = new ZipParameters();
        // JPEG data is already compressed, so deflating it again gains little.
        parameters.setCompressionMethod(Zip4jConstants.COMP_STORE);
        return parameters;
    }

    private static ZipParameters zipParameters() {
        ZipParameters parameters = new ZipParameters();
        // A nested archive is stored as it is, which avoids compressing content that is already
        // compressed.
        parameters.setCompressionMethod(Zip4jConstants.COMP_STORE);
        return parameters;
    }
}
