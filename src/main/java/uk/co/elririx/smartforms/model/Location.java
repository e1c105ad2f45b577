package uk.co.elririx.smartforms.model;

import java.io.Serializable;

/**
 * Where a photo was taken, as stored in the photo meta data of a form answer.
 */
public class Location implements Serializable {
    public int Accuracy;

    public String Latitude;

    public String Longitude;

    /**
     * Offset of the local time zone from GMT, in milliseconds.
     */
    public int TimezoneOffset;

    public Location() {
    }
}
