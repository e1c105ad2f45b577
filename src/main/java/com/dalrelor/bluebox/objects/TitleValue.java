package com.dalrelor.bluebox.objects;

/**
 * A row of a title/value list (TitleValueAdapter).
 */
public interface TitleValue {
    String getTitle();
    String getValue();
}
