/*
 * Sends Logger calls to Android's Log as error and debug entries.
 */
package uk.co.elririx.smartforms.util;

import android.util.Log;

import uk.co.elririx.smartforms.events.Logger;

public class LogAdapter implements Logger {
    @Override
    public void error(String tag, Throwable ex, String description) {
        // Gives the exception message, then the description after a blank line, e.g. "boom\n\n
        // detail"; a null exception message becomes "null".
        String errMsg = "";
        if (ex != null)
            errMsg = "" + ex.getMessage();

        if (description != null)
            errMsg += "\n\n  " + description;

        Log.e(tag, errMsg);
    }

    @Override
    public void debug(String tag, String logMessage) {
        Log.d(tag, logMessage);
    }
}
