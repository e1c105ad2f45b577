/*
 * Forwards every logging call to one static Logger that can be swapped at runtime, so all
 * instances from create share it. Passing null to setLogger installs a NoOpLogger, keeping the
 * delegate non-null.
 */
package logging;

/**
 * Allows setting of specific logging implementations at runtime
 */
public class LoggerDelegate implements Logger
{
	private static final Object LOCK = new Object();
	private static Logger delegate = new NoOpLogger();

	// ****************************************************************
	// // PUBLIC METHODS
	// //
	// //

	public static Logger create()
	{
		return new LoggerDelegate();
	}

	public static void setLogger(final Logger delegate)
	{
		synchronized (LOCK)
		{
			if (delegate != null)
				LoggerDelegate.delegate = delegate;
			else
				LoggerDelegate.delegate = new NoOpLogger();
		}
	}

	@Override
	public void logError(final String tag, final Throwable error, final String message)
	{
		// LOCK is held for the whole delegated call, so setLogger cannot swap the logger mid-call
		// and calls from different threads run one at a time.
		synchronized (LOCK)
		{
			delegate.logError(tag, error, message);
		}
	}

	@Override
	public void logInfo(final String tag, final String message)
	{
		synchronized (LOCK)
		{
			delegate.logInfo(tag, message);
		}
	}

	@Override
	public boolean isEnabled()
	{
		synchronized (LOCK)
		{
			return delegate.isEnabled();
		}
	}

	@Override
	public void logWarning(final String tag, final String message)
	{
		synchronized (LOCK)
		{
			delegate.logWarning(tag, message);
		}
	}

	// ****************************************************************
	// // PRIVATE METHODS
	// //
	// //

	private LoggerDelegate()
	{
	}
}
