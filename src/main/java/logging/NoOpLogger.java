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
	public void logError(final String msg, final Throwable t, final String msg2)
	{
		// do nothing
	}

	@Override
	public void logInfo(final String string, final String doingNothing)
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
	public void logWarning(final String string, final String doingNothing)
	{
		// do nothing
	}

}
