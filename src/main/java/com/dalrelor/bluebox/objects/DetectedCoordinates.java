/*
 * Serializable holder pairing a text string with a SerializableRect, both public fields set by the
 * constructor.
 */
package com.dalrelor.bluebox.objects;

import java.io.Serializable;

public class DetectedCoordinates implements Serializable {
    public String text;
    public SerializableRect coordinates;

    public DetectedCoordinates(String text, SerializableRect coordinates) {
        this.text = text;
        this.coordinates = coordinates;
    }
}
