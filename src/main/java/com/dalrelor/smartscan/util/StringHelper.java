package com.dalrelor.smartscan.util;

public class StringHelper {

    /**
     * Takes length characters from start, as barcode specifications count them.
     */
    public static String substring(String s, int start, int length) {
        return s.substring(start, start + length);
    }
}
