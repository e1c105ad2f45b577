/*
 * Logging sink with a tagged error method that takes a throwable and a tagged debug method.
 */
package uk.co.elririx.smartforms.events;

public interface Logger {
    void error(String tag, Throwable error, String message);
    void debug(String tag, String message);
}
