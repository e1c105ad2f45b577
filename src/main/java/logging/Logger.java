package logging;

/**
 * A logger for logging debug information
 */
public interface Logger
{

	void logError(String msg, Throwable t, String msg2);

	void logInfo(String msg, String msg2);

	/**
	 * Lets callers skip building log messages when nothing will be written.
	 */
	boolean isEnabled();

	void logWarning(String msg, String msg2);

}
