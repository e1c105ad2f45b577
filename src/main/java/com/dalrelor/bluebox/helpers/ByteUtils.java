/*
 * Converts between bytes, hex text and lists of Byte, splits a byte array on a delimiter, and
 * decodes bytes to text in a detected charset. The methods are independent of each other.
 * splitBytes marks a trailing delimiter with a single zero byte, and detectAndDecode turns that
 * into an empty string.
 */
package com.dalrelor.bluebox.helpers;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.mozilla.universalchardet.UniversalDetector;

public class ByteUtils {

    private final static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String byteToHex(byte b) {
        // Masking keeps negative bytes positive: (byte)-1 becomes 255, giving FF.
        int v = b & 0xFF;
        char[] hexChars = new char[]{HEX_DIGITS[v >>> 4], HEX_DIGITS[v & 0xF]};
        return String.copyValueOf(hexChars);
    }

    public static String listToHex(List<Byte> input) {
        // A null list becomes an empty array, which bytesToHex reports as <null>.
        byte[] inputBytes = new byte[input == null ? 0 : input.size()];
        int counter = 0;
        if (input != null) {
            for (byte b : input) {
                inputBytes[counter++] = b;
            }
        }
        return bytesToHex(inputBytes);
    }
    public static String bytesToHex(byte[] bytes) {
        String result;
        if (bytes != null && bytes.length != 0) {
            char[] hexChars = new char[bytes.length * 2];
            for (int j = 0; j < bytes.length; j++) {
                int v = bytes[j] & 0xFF;
                hexChars[j * 2] = HEX_DIGITS[v >>> 4];
                hexChars[j * 2 + 1] = HEX_DIGITS[v & 0xF];
            }
            result = String.copyValueOf(hexChars);
        }
        else result = "<null>";
        return result;
    }

    /**
     * Consecutive or leading delimiters give empty pieces, and a trailing one adds the piece {0}.
     * With token 0, {1,2,0,3} gives [{1,2},{3}], {0,1} gives [{},{1}] and {1,0} gives [{1},{0}].
     * Null or empty input gives an empty list.
     */
    public static List<byte[]> splitBytes(byte[] bytes, byte token) {
        List<byte[]> result = new ArrayList<>();
        if (bytes != null) {
            int lastIndex = 0;
            byte[] temp = new byte[bytes.length];
            for (int i = 0; i < bytes.length; i++) {
                if (bytes[i] != token && i != bytes.length - 1)
                {
                    temp[lastIndex++] = bytes[i];
                } else {
                    if (bytes[i] != token && i == bytes.length - 1) {
                        temp[lastIndex++] = bytes[i];
                    }
                    byte[] out = new byte[lastIndex];
                    System.arraycopy(temp, 0, out, 0, lastIndex);
                    result.add(out);
                    lastIndex = 0;
                    // After index i, length minus i minus one bytes remain, so this buffer always
                    // fits the next piece.
                    temp = new byte[bytes.length - i];
                }
            }
            if (bytes.length > 1 && bytes[bytes.length-1] == token) {
                result.add(new byte[]{0});
            }
        }
        return result;
    }

    public static byte[] hexToBytes(String hex) {
        int len = hex.length();
        // Two hex digits make each byte, high digit first: 0AFF gives {0x0A, (byte)0xFF}. An odd
        // length fails on the last charAt.
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i + 1), 16));
        }

        return data;
    }

    public static byte[] listToByteArray(List<Byte> data) {
        // Null in gives null out, unlike listToHex.
        byte[] ret = null;
        if (data != null) {
            ret = new byte[data.size()];

            for (int i = 0; i < data.size(); i++) {
                ret[i] = data.get(i);
            }
        }
        return ret;
    }

    public static String detectAndDecode(byte[] bytes) {
        String result = null;
        // Detect charset rather than assuming ASCII.
        UniversalDetector detector = new UniversalDetector(null);
        detector.handleData(bytes, 0, bytes.length);
        detector.dataEnd();
        String enc = detector.getDetectedCharset();
        // The detector returns null when it cannot decide, so plain ASCII is assumed.
        if (enc == null) {
            enc = "US-ASCII";
        }
        try {
            if (bytes.length == 1 && bytes[0] == 0) {
                // A single zero byte decodes to an empty string.
                result = "";
            } else {
                result = new String(bytes, enc);
            }
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name leaves result null.
            e.printStackTrace();
        }
        return result;
    }
}
