/*
 * Builds each code from length symbols, each drawn with equal odds from the 36 letters and digits
 * by the generator's own SecureRandom.
 */
package com.dalrelor.bluebox.objects;

import java.security.SecureRandom;

/**
 * Makes random codes of upper-case letters and digits, e.g. the install id.
 */
public class RandomCodeGenerator {
    private static final String SYMBOLS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private final SecureRandom random = new SecureRandom();
    private final int length;

    public RandomCodeGenerator(int length) {
        this.length = length;
    }

    public String nextCode() {
        StringBuilder code = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(36) yields an index from 0 to 35, so it can pick every symbol.
            code.append(SYMBOLS.charAt(random.nextInt(SYMBOLS.length())));
        }
        return code.toString();
    }
}
