// Stand-in for com.hypertrack.hyperlog.LogFormat of the HyperLog library, which the Maven registry
// does not serve. Only what DebugLog uses: a constructor taking a Context and the overridable
// line formatter.
package com.hypertrack.hyperlog;

import android.content.Context;

/**
 * Turns one log call into the line written to the log file.
 */
public class LogFormat {

    public LogFormat(Context context) {
    }

    /**
     * Default line: "<time> <level>/<tag>: <message>".
     */
    public String getFormattedLogMessage(String tag, String logLevel, String message, String logUniqueChunkID,
                                         String logChunkID, String logChunkSize, String logTime) {
        return logTime + " " + logLevel + "/" + tag + ": " + message;
    }
}
