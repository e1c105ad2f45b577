package validation;

/**
 * Simple static methods to be called at the start of your own methods to verify
 * correct arguments and state.
 */
public class Preconditions
{
	/**
	 * Ensures the truth of an expression involving one or more parameters to
	 * the calling method.
	 * 
	 * @param expression
	 *            a boolean expression
	 * @param errorMessageTemplate
	 *            a String to include in the error message.
	 * @param errorMessageArgs
	 *            The arguments to be substituted into the message template.
	 * @throws IllegalArgumentException
	 *             if {@code expression} is false
	 */
	public static void checkArgument(final boolean expression, final String errorMessageTemplate, final Object... errorMessageArgs)
	{
		// The message is formatted only when the check fails, so passing a template and arguments
		// keeps formatting off the normal path.
		if (!expression)
			throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));

	}

	public static <T> T requireNonNull(final T reference)
	{
		return requireNonNullWithMessage(reference, "The validated object is null");

	}

	/**
	 * Returns the reference unchanged so the check can be used inline, for example in a field
	 * assignment.
	 */
	public static <T> T requireNonNullWithMessage(final T reference, final String errorMessageTemplate, final Object... errorMessageArgs)
	{
		if (reference == null)
			throw new NullPointerException(String.format(errorMessageTemplate, errorMessageArgs));
		return reference;
	}
}
