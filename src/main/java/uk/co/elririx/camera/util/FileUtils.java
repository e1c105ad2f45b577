package uk.co.elririx.camera.util;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * Returns a file's byte content.
     *
     * @param file The file to retrieve the byte content from
     * @return An array containing the file's byte content
     */
    public static byte[] readFileBytes(File file) throws IOException {

        // read bytes in file
        byte[] bytes = new byte[(int)file.length()];
        // The array is sized from file.length() before opening, so the file must not change length
        // while it is read.
        DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
        try {
            // readFully fills the whole array, or throws EOFException if the file ends first.
            in.readFully(bytes);
        } finally {
            in.close();
        }

        // Return bytes
        return bytes;
    }
}
