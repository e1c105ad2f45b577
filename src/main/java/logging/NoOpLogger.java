package logging;

/**
 * Logger which doesn't do anything
 */
public class NoOpLogger implements Logger
{

	// ****************************************************************
	// // PUBLIC METHODS
	// //
	// //

	@Override
	public void logError(final String tag, final Throwable error, final String message)
	{
		// do nothing
	}

	@Override
	public void logInfo(final String tag, final String message)
	{
		// do nothing

	}

	@Override
	public boolean isEnabled()
	{
		// Always false, so callers that check isEnabled can skip building messages entirely.
		return false;
	}

	@Override
	public void logWarning(final String tag, final String message)
	{
		// do nothing
	}

}
