/*
 * Holds one file and two file arrays as passed in; the arrays are stored and returned by
 * reference, so changes to them are shared.
 */
package com.dalrelor.bluebox.objects;

import java.io.File;

public class FileSet {
    private final File file;
    private final File[] firstFiles;
    private final File[] secondFiles;

    public FileSet(File file, File[] firstFiles, File[] secondFiles) {
        this.file = file;
        this.firstFiles = firstFiles;
        this.secondFiles = secondFiles;
    }

    public File[] getSecondFiles() {
        return secondFiles;
    }

    public File getFile() {
        return file;
    }

    public File[] getFirstFiles() {
        return firstFiles;
    }
}
