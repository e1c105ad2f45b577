/*
 * Process-wide logger that writes through HyperLog and is reached mainly through the static
 * helpers. getInstance creates the single instance lazily: a no-op stub under Robolectric,
 * otherwise a logger whose context comes from the application on each use. logError, logException
 * and logDebug hand the message to the instance, which builds a tag from the source: a String is
 * used as given, while a class or object gives 'ClassName.method:line' found on the current stack.
 * getLogFile copies HyperLog's device logs into 'debug.log' under the files root, and
 * getLogContents reads the last lines of that copy.
 */
package com.dalrelor.bluebox.objects;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.dalrelor.bluebox.helpers.BlueBoxApplication;
import com.dalrelor.bluebox.helpers.FileHelper;
import com.dalrelor.bluebox.smartform.ContextProvider;
import com.hypertrack.hyperlog.LogFormat;
import com.hypertrack.hyperlog.HyperLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import uk.co.elririx.smartforms.events.Logger;

public class DebugLog {

    private ContextProvider contextSource;
    /**
     * Created once by getInstance and kept for the rest of the process; nothing here resets it.
     */
    private static DebugLog instance;

    /**
     * The context is fetched again on each use, so getLogFile sees the current one. HyperLog is set up
     * only when a context exists.
     */
    DebugLog(ContextProvider contextSource) {
        this.contextSource = contextSource;
        Context context = contextSource.getContext();
        if (context != null) {
            // Every stored line then goes through CustomLogFormat below.
            HyperLog.initialize(contextSource.getContext(), new CustomLogFormat(context));
            // VERBOSE keeps both the debug entries from reportDebug and the error entries from
            // reportError.
            HyperLog.setLogLevel(Log.VERBOSE);
        }
    }

    private static class CustomLogFormat extends LogFormat {
        public CustomLogFormat(Context context) {
            super(context);
        }

        @Override
        public String getFormattedLogMessage(String tag, String logLevel, String message, String logUniqueChunkID, String logChunkID, String logChunkSize, String logTime) {
            // The timestamp is the formatting time, not the logTime argument; a line looks like
            // '<chunk id> | <yyyy-MM-dd HH:mm:ss.SSS> [tag/level]: message'.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

            String logMessage = logUniqueChunkID + " | "
                    + sdf.format(new Date())
                    + " [" + tag + "/" + logLevel + "]: " + message;

            return logMessage;
        }
    }

    /**
     * Every public instance operation is overridden with a no-op or an empty result, though its
     * constructor still runs the base constructor with the provider it is given.
     */
    private static class StubDebugLog extends DebugLog {
        StubDebugLog(ContextProvider contextSource) {
            super(contextSource);
        }

        @Override
        public void clearLogs() {
        }

        @Override
        public File getLogFile() {
            return null;
        }

        @Override
        public String getLogContents(int lines) {
            return "";
        }

        @Override
        public void reportError(Object source, String errorMessage, Throwable t) {
        }

        @Override
        public void reportDebug(Object source, String debugMessage) {
        }
    }

    public static void logError(Object src, String errorMessage, Throwable t) {
        // A null message becomes empty so reportError's concatenation does not start with the text
        // 'null'.
        if (errorMessage == null)
            errorMessage = "";
        getInstance().reportError(src, errorMessage, t);
    }

    public static void logException(Object src, Throwable t) {
        // With an empty message the logged text is '. Cause: ' followed by the throwable's
        // message.
        logError(src, "", t);
    }

    public static DebugLog getInstance() {
        if (instance == null) {
            if (Build.FINGERPRINT.equals("robolectric")) {

                // Robolectric test runs get a stub that writes no logs.

                instance = new StubDebugLog(NoContext.INSTANCE);
            } else {
                // The method reference calls BlueBoxApplication.getInstance() again on every
                // getContext call instead of capturing one context now.
                instance = new DebugLog(BlueBoxApplication::getInstance);
            }
        }
        return instance;
    }

    /**
     * A String source is the tag itself; a Class is used directly; any other object is replaced by
     * its runtime class. A null source reaches src.getClass() and throws NullPointerException.
     */
    private String getTag(Object src) {
        if (src instanceof String) {
            return (String) src;
        }
        Class<?> clazz;
        if (src instanceof java.lang.Class) {
            clazz = (Class<?>) src;
        } else {
            clazz = src.getClass();
        }
        String tag = buildTag(clazz);
        return tag;
    }

    /**
     * Looks for the innermost frame of a fresh stack trace whose class name equals clazz's name
     * ignoring case, and returns 'Name.method:line' for it.
     */
    private String buildTag(Class<?> clazz) {
        Throwable throwable = new Throwable();
        throwable.fillInStackTrace();
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        if (clazz.isAnonymousClass()) {
            for (StackTraceElement st : stackTrace) {
                if (st.getClassName().equalsIgnoreCase(clazz.getName())) {
                    // Anonymous classes have an empty simple name, so the source file name is the
                    // prefix instead, e.g. 'Foo.java.run:42'.
                    return st.getFileName() + "." + st.getMethodName() + ":" + st.getLineNumber();
                }
            }
        }
        else {
            for (StackTraceElement st : stackTrace) {
                // Find the call from within this class
                if (st.getClassName().equalsIgnoreCase(clazz.getName())) {
                    return clazz.getSimpleName() + "." + st.getMethodName() + ":" + st.getLineNumber();
                }
            }
        }
        // Else guess the caller as index 3 in the array
        if (stackTrace.length >= 4) {
            return clazz.getSimpleName() + "." + stackTrace[3].getMethodName() + ":" + stackTrace[3].getLineNumber();
        }
        else {
            // Frame 0 is buildTag itself, so in this case the tag names this method.
            return clazz.getSimpleName() + "." + stackTrace[0].getMethodName() + ":" + stackTrace[0].getLineNumber();
        }
    }

    public static void logDebug(Object src, String errorMessage) {
        getInstance().reportDebug(src, errorMessage);
    }

    /**
     * Adapts the static helpers to the smartforms Logger interface; the tag string reaches
     * getTag's String case and is used unchanged.
     */
    public static Logger createLogCallback() {
        return new Logger() {
            @Override
            public void error(String tag, Throwable throwable, String message) {
                logError(tag, message, throwable);
            }

            @Override
            public void debug(String tag, String message) {
                logDebug(tag, message);
            }
        };
    }

    public void clearLogs() {
        try {
            // Any failure is only printed, so clearing never throws to the caller.
            HyperLog.deleteLogs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The HyperLog export is copied to 'debug.log' under Common.getFilesRoot; a missing context or
     * any exception during export or copy returns null.
     */
    public File getLogFile() {
        Context context = contextSource.getContext();
        if (context == null) return null;
        try {
            File zipped = HyperLog.getDeviceLogsInFile(context);
            File output = new File(Common.getFilesRoot(context), "debug.log");
            FileHelper.copyFile(zipped, output);
            return output;
        } catch (Exception e) {
            return null;
        }
    }

    public String getLogContents(int lines) {
        try {
            // A null file from getLogFile is passed on as is; any exception from
            // FileHelper.readLastLines becomes the fixed text below.
            return FileHelper.readLastLines(getLogFile(), lines);
        } catch (Exception e) {
            return "Could not obtain log";
        }
    }

    public void reportError(Object src, String errorMessage, Throwable t) {
        // Appends the cause, e.g. 'Upload failed' with a throwable whose message is 'timeout'
        // becomes 'Upload failed. Cause: timeout'; with no throwable it ends in 'Cause: Unknown'.
        // Only the throwable's message is kept, not its stack trace.
        errorMessage += ". Cause: ";
        if (t != null) {
            errorMessage += t.getMessage();
        } else {
            errorMessage += "Unknown";
        }
        HyperLog.e(getTag(src), errorMessage);
    }

    public void reportDebug(Object src, String debugMessage) {
        // A null message is logged as the literal text '<null>'.
        if (debugMessage == null)
            debugMessage = "<null>";
        HyperLog.d(getTag(src), debugMessage);
    }
}
