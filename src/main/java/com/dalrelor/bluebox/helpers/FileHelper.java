/*
 * Static java.io file utilities: read a whole file as text or Base64, copy, move, copy or delete
 * recursively, read the last lines, write UTF-8 text and list a directory. The copy and move
 * methods build on each other. moveFile tries a rename first, then falls back to copyFile followed
 * by deleteRecursive. copyIntoDirectory calls copyRecursive, which ends in copyFile for each plain
 * file.
 */
package com.dalrelor.bluebox.helpers;

import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.util.Locale;

import java9.util.stream.Stream;

import kotlin.text.Charsets;

public class FileHelper {

    /**
     * Reads into one reused buffer and passes each filled slice to the listener. The listener must
     * use only the first count bytes, because the rest of the buffer still holds bytes from
     * earlier reads.
     */
    private static void readChunks(File f,  ChunkListener listener, int chunkSize) throws IOException {
        InputStream in = new FileInputStream(f);
        byte[] buffer = new byte[chunkSize];
        int count;
        while ((count = in.read(buffer)) != -1) {
            listener.onChunk(buffer, count);
        }
        in.close();
    }

    public static String readBase64( File f) throws IOException {
        final StringBuilder output = new StringBuilder();
        readChunks(f, new ChunkListener() {
            @Override
            public void onChunk( byte[] buffer, int count) {
                byte[] encoded = Base64.encode(buffer, 0, count, Base64.DEFAULT);
                String rawChunk = new String(encoded);
                output.append(rawChunk);
            }
        }, Math.max(1, (int) f.length()));
        return output.toString();
    }

    /**
     * Every line in the result ends with a newline, including the last one. Bytes are decoded with
     * the platform default charset. Closing the BufferedReader also closes the stream.
     */
    public static String readText( File f) throws IOException {
        FileInputStream in = new FileInputStream(f);
        try (BufferedReader br = new BufferedReader( new InputStreamReader(in))) {
            StringBuilder output = new StringBuilder();
            String line;
            while((line = br.readLine()) != null) {
                output.append(line).append("\n");
            }
            return output.toString();
        }
    }

    public static void copyFile( File fromFile,  File toFile) throws IOException {
        // Deletes the target first so that createNewFile can succeed. toFile must have a parent
        // path, because getParentFile is dereferenced without a null check.
        toFile.delete();
        toFile.getParentFile().mkdirs();
        if(!toFile.createNewFile()) {
            throw new IOException("Could now create file at " + toFile.getAbsolutePath());
        }
        InputStream in = new FileInputStream(fromFile);
        try {
            OutputStream out = new FileOutputStream(toFile);
            try {
                // Transfer bytes from in to out
                byte[] buf = new byte[1024];
                int len;
                // Copies in 1 KB blocks until read stops returning bytes. The nested finally
                // blocks close the output before the input.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Copies source into the parent of targetDir, not into targetDir itself. For source /a/x and
     * targetDir /b/c, the copy lands at /b/x.
     */
    public static void copyIntoDirectory( File source,  File targetDir) throws IOException {
        copyRecursive(source.getAbsolutePath(), targetDir.getParentFile().getAbsolutePath());
    }

    /**
     * Each level appends the source's own name to destination. For source /s/d containing f.txt
     * and destination /t, the file goes to /t/d/f.txt. Directories are created only through
     * copyFile's mkdirs, so an empty source directory produces nothing.
     */
    public static void copyRecursive( String source, String destination) throws IOException {
        File sourceFile = new File(source);
        File destinationFile = new File(destination, sourceFile.getName());
        if (sourceFile.isDirectory()) {
            String files[];
            files = sourceFile.list();
            int filesLength = files.length;
            for (int i = 0; i < filesLength; i++) {
                String childPath = (new File(sourceFile, files[i]).getPath());
                String destinationPath = destinationFile.getPath();

                copyRecursive(childPath, destinationPath);
            }
        } else {
            copyFile(sourceFile, destinationFile);
        }
    }

    /**
     * Deletes children depth-first, because File.delete removes a directory only when it is empty.
     * Failures are logged and not reported to the caller.
     */
    public static void deleteRecursive( File file) {
        if (file.isDirectory()) {
            String[] source;
            source = file.list();
            for (int i = 0; i < source.length; i++) {
                File destroy = new File(file, source[i]);
                deleteRecursive(destroy);
            }
        }
        if (!file.delete()) {
            Log.d("FileHelper", "deleteRecursive failed");
        }
    }

    public static void delete( File file) {
        deleteRecursive(file);
    }


    /**
     * Reads backwards one byte at a time, skipping one trailing newline, and stops at the newline
     * just before the requested lines. For "a\nb\nc\n" with linesToTake 2, the result is "b\nc". A
     * file with fewer lines is returned whole. Each byte is cast to char on its own, so only
     * single-byte text reads back as written.
     */
    public static String readLastLines( File f, int linesToTake) throws IOException {
        RandomAccessFile in = new RandomAccessFile(f, "r");
        try {
            long position = f.length();
            final StringBuilder output = new StringBuilder();
            if (position > 0) {
                in.seek(position - 1);
                if (in.read() == '\n') {
                    position--;
                }
            }
            char c;
            while (--position >= 0) {
                in.seek(position);
                c = (char) in.read();
                if (c == '\n' && --linesToTake <= 0) {
                    break;
                }
                output.append(c);
            }
            return output.reverse().toString();
        } finally {
            in.close();
        }
    }

    /**
     * listFiles returns null when the path is not a directory or cannot be read. Both that case
     * and an empty directory give an empty stream.
     */
    public static Stream<File> listFilesStream( File file) {
        // Stream can be empty if list is null
        File[] listed = file.listFiles();
        if( listed == null || listed.length == 0 ) {
            return Stream.empty();
        }else {
            return Stream.of(listed);
        }
    }

    /**
     * If the copy fallback throws, the partially written target is deleted and the failure is only
     * logged, so the caller gets no signal. A directory that cannot be renamed fails in copyFile
     * and stays at its source path.
     */
    public static void moveFile( File fromFile,  File toFile) {
        boolean renameSuccess = fromFile.renameTo(toFile);
        if( renameSuccess ) {
            deleteRecursive(fromFile);
        }else {
            try {
                copyFile(fromFile, toFile);
                deleteRecursive(fromFile);
            } catch (IOException e) {
                toFile.delete();
                Log.d("FileHelper", "moveFile failed", e);
            }
        }
    }

    /**
     * Works on the absolute path and removes the text after the last dot only when that dot is in
     * the final name segment. So /a/c.txt becomes /a/c, while /a.b/c is returned unchanged.
     */
    public static File removeExtension( File f)  {
        String filename = f.getAbsolutePath();

        int dotPos = filename.lastIndexOf( ".");
        if( dotPos == -1 || dotPos == 0 || dotPos < filename.lastIndexOf(File.separatorChar)) {
            return f;

        }else {
            String noExt = filename.substring( 0, dotPos);
            return new File(noExt);
        }
    }

    /**
     * Truncates any existing content instead of appending. Closing the writer through
     * try-with-resources also closes the stream.
     */
    public static void writeText( String s, File f) throws IOException {
        FileOutputStream stream = new FileOutputStream(f, false);
        try(Writer writer = new OutputStreamWriter(stream, Charsets.UTF_8.name())) {
            writer.append(s);
        }
    }

    public interface ChunkListener {
        void onChunk( byte[] buffer, int count);
    }

    /**
     * Matches names ending in .jpg in any letter case. Lowercasing with a fixed locale keeps the
     * match the same whatever the device language. .jpeg names are not matched.
     */
    public static final FilenameFilter jpgFilter = ( f,  s) -> s.toLowerCase(Locale.UK).endsWith(".jpg");
}
