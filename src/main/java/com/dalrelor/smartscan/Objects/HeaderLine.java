package com.dalrelor.smartscan.Objects;

import java.io.Serializable;

/**
 * A heading between the form's fields, sent by the box with command 0x66.
 */
public class HeaderLine extends Line implements Serializable {
    private int id;
    private String title;

    public HeaderLine(int id, String title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
