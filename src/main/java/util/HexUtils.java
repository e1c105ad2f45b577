/*
 * Formats bytes as lowercase two-digit hex, each followed by a space: {0x0A, (byte) 0xFF} gives
 * "0a ff "; null gives "null".
 */
package util;

import java.util.Locale;

public class HexUtils
{
	public static String toHexString(final byte[] bytes)
	{
		if (bytes == null)
			return "null";
		final StringBuilder stringBuilder = new StringBuilder();
		for (final byte byte1 : bytes)
			stringBuilder.append(String.format(Locale.ENGLISH, "%02x ", byte1));

		return stringBuilder.toString();
	}
}
