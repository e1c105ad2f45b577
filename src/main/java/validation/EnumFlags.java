package validation;

import org.apache.commons.lang3.EnumUtils;

import java.util.EnumSet;

/**
 * Converts between an EnumSet and the bitmask the server sends, bit n being the constant of
 * ordinal n (the feature enums give each constant the value 1 << ordinal).
 */
public class EnumFlags
{
	/**
	 * A null mask means the server set no limit and gives every constant, as a null box feature
	 * mask permits every box option.
	 */
	public static <E extends Enum<E>> EnumSet<E> toEnumSet(final Class<E> enumClass, final Long flags)
	{
		if (flags == null)
			return EnumSet.allOf(enumClass);
		return EnumUtils.processBitVector(enumClass, flags);
	}

	public static <E extends Enum<E>> Long toFlags(final Class<E> enumClass, final EnumSet<E> values)
	{
		return EnumUtils.generateBitVector(enumClass, values);
	}
}
