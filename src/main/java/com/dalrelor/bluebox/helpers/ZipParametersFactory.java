package com.dalrelor.bluebox.helpers;

import java.io.File;
import java.util.Locale;

import g.a.a.d.m;

public class ZipParametersFactory {

    public static m defaultParameters() {
        m parameters = new m();
        parameters.t(8);
        parameters.s(3);
        return parameters;
    }

    /**
     * Names ending in .jpg or .zip get t(0); all other files get defaultParameters.
     */
    public static m forFile(File file) {
        m parameters;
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

    private static m jpgParameters() {
        m parameters = new m();
        parameters.t(0);
        return parameters;
    }

    private static m zipParameters() {
        m parameters = new m();
        parameters.t(0);
        return parameters;
    }
}
