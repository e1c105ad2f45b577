/*
 * Keeps a title and value fixed at construction and returns them through the TitleValue getters,
 * so a title/value list can show the row.
 */
package com.dalrelor.bluebox.objects;

/**
 * One line of the About screen's device information.
 */
public class InfoRow implements TitleValue {
    private final String title;
    private final String value;

    public InfoRow(String title, String value) {
        this.title = title;
        this.value = value;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getValue() {
        return value;
    }
}
