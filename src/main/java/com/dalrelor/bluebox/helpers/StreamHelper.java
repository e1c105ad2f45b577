/*
 * Reads a whole input stream as text, line by line, using the platform default charset.
 */
package com.dalrelor.bluebox.helpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamHelper {
    public static String readStream( InputStream inputStream) throws IOException {
        if(inputStream == null) { throw new IllegalArgumentException("inputStream is null"); }
        BufferedReader reader = new BufferedReader( new InputStreamReader( inputStream));
        String line;
        // available() only sets the builder's initial capacity. Every line gets a trailing
        // newline, and the stream is left open.
        StringBuilder sb = new StringBuilder(inputStream.available());
        while( (line = reader.readLine()) != null) {
            sb.append(line);
            sb.append('\n');
        }
        return sb.toString();
    }
}
