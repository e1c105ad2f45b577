/*
 * Immutable pair of a code and a text; a null text is stored as the empty string, so readers need
 * no null check.
 */
package com.dalrelor.smartscan.Objects;

public class TextResult {
    public final String text;
    public final int code;

    public TextResult(int code, String text) {
        this.code = code;
        this.text = text == null ? "" : text;
    }
}
