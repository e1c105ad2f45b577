package com.dalrelor.bluebox.objects;

import java.io.Serializable;

/**
 * A dotted version name such as "2.10.3". Parts are compared as numbers, so 2.10 is newer than
 * 2.9; a missing part counts as 0, and the digits leading a part ("3-beta" gives 3) are its number.
 */
public class Version implements Comparable<Version>, Serializable {
    private final String text;

    public Version(String text) {
        this.text = text == null ? "" : text.trim();
    }

    private static int[] parts(String text) {
        String[] bits = text.split("\\.");
        int[] numbers = new int[bits.length];
        for (int i = 0; i < bits.length; i++) {
            int end = 0;
            while (end < bits[i].length() && Character.isDigit(bits[i].charAt(end))) end++;
            numbers[i] = end == 0 ? 0 : Integer.parseInt(bits[i].substring(0, Math.min(end, 9)));
        }
        return numbers;
    }

    @Override
    public int compareTo(Version other) {
        int[] mine = parts(text);
        int[] theirs = parts(other.text);
        for (int i = 0; i < Math.max(mine.length, theirs.length); i++) {
            int a = i < mine.length ? mine[i] : 0;
            int b = i < theirs.length ? theirs[i] : 0;
            if (a != b) return a < b ? -1 : 1;
        }
        return 0;
    }

    @Override
    public String toString() {
        return text;
    }
}
