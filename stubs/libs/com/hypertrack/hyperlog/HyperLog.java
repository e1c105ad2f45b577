// Stand-in for com.hypertrack.hyperlog.HyperLog of the HyperLog library, which the Maven registry
// does not serve. Only the members DebugLog calls: initialize, setLogLevel, deleteLogs,
// getDeviceLogsInFile, e and d. Lines go through the LogFormat given to initialize and are
// appended to a real file in the app's files directory, which getDeviceLogsInFile hands back.
package com.hypertrack.hyperlog;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class HyperLog {
    private static final String FILE_NAME = "hyperlog.log";

    private static File logFile;
    private static LogFormat logFormat;
    private static int logLevel = Log.VERBOSE;
    private static long chunkCount;

    public static synchronized void initialize(Context context, LogFormat format) {
        logFile = new File(context.getFilesDir(), FILE_NAME);
        logFormat = format != null ? format : new LogFormat(context);
    }

    /**
     * Calls below this android.util.Log level are not written.
     */
    public static synchronized void setLogLevel(int level) {
        logLevel = level;
    }

    public static synchronized void deleteLogs() {
        if (logFile != null && logFile.exists()) {
            logFile.delete();
        }
    }

    /**
     * The file the lines were written to (created empty if nothing has been written yet), or null
     * before initialize.
     */
    public static synchronized File getDeviceLogsInFile(Context context) {
        if (logFile == null) {
            return null;
        }
        try {
            logFile.createNewFile();
        } catch (IOException e) {
            return null;
        }
        return logFile;
    }

    public static void e(String tag, String message) {
        write(Log.ERROR, "ERROR", tag, message);
    }

    public static void d(String tag, String message) {
        write(Log.DEBUG, "DEBUG", tag, message);
    }

    private static synchronized void write(int level, String levelName, String tag, String message) {
        Log.println(level, tag, String.valueOf(message));
        if (logFile == null || level < logLevel) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
        chunkCount++;
        String line = logFormat.getFormattedLogMessage(tag, levelName, message, UUID.randomUUID().toString(),
                String.valueOf(chunkCount), "1", time);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(logFile, true), Charset.forName("UTF-8"))) {
            writer.write(line);
            writer.write("\n");
        } catch (IOException ex) {
            Log.w("HyperLog", "Could not write the log file", ex);
        }
    }
}
