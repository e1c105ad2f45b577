/*
 * Immutable pair of a text and a boolean flag, with no checks on either value.
 */
package com.dalrelor.smartscan.Objects;

public class TextFlag {
    public final boolean flag;
    public final String text;

    public TextFlag(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }
}
