/*
 * Describes one upload: a local source file, the URL it goes to and an optional label, which the
 * two-argument constructor leaves null.
 */
package com.dalrelor.bluebox.objects;

import java.io.File;
import java.net.URL;

public class FileCopy {
    private final File source;
    private final URL destination;
    private final String label;

    public FileCopy(File source, URL destination) {
        this.source = source;
        this.destination = destination;
        this.label = null;
    }

    public FileCopy(File source, URL destination, String label) {
        this.source = source;
        this.destination = destination;
        this.label = label;
    }

    public URL getDestinationUrl() {
        return destination;
    }

    public File getSourceFile() {
        return source;
    }

    public String getLabel() {
        return this.label;
    }

    /**
     * The label is left out, and a null source or destination throws NullPointerException here.
     */
    @Override
    public String toString() {
        return "Source: " + this.source.toString() + " Destination: " + this.destination.toString();
    }

}
