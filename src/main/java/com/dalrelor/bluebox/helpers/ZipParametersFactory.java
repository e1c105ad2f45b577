package com.dalrelor.bluebox.helpers;

import java.io.File;
import java.util.Locale;

import net.lingala.zip4j.model.ZipParameters;

public class ZipParametersFactory {

    public static ZipParameters defaultParameters() {
        ZipParameters parameters = new ZipParameters();
        parameters.setCompressionMethod(8);
        parameters.setCompressionLevel(3);
        return parameters;
    }

    /**
     * Names ending in .jpg or .zip get setCompressionMethod(0); all other files get defaultParameters.
     */
    public static ZipParameters forFile(File file) {
        ZipParameters parameters;
        // Locale.ENGLISH keeps lowercasing independent of the device locale, so ".JPG" always
        // matches.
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
        parameters.setCompressionMethod(0);
        return parameters;
    }

    private static ZipParameters zipParameters() {
        ZipParameters parameters = new ZipParameters();
        parameters.setCompressionMethod(0);
        return parameters;
    }
}
