package logging;

/**
 * A logger for logging debug information
 */
public interface Logger
{

	void logError(String tag, Throwable error, String message);

	void logInfo(String tag, String message);

	/**
	 * Lets callers skip building log messages when nothing will be written.
	 */
	boolean isEnabled();

	void logWarning(String tag, String message);

}
