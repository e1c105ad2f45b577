/*
 * Serializable job record whose three string fields carry Gson's Expose annotation, so a Gson set
 * to exclude unannotated fields still writes them.
 */
package com.dalrelor.bluebox.objects;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class BlueBoxApiJob implements Serializable {
    private static final long serialVersionUID = 1L;

    @Expose public String InternalJobReference;

    @Expose public String Server;

    @Expose public String WeldData;

    public BlueBoxApiJob() {
        // Only the job reference starts as an empty string; Server and WeldData stay null until
        // set.
        InternalJobReference = "";
    }
}
