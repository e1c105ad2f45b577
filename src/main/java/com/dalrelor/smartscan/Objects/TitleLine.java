package com.dalrelor.smartscan.Objects;

import java.io.Serializable;

/**
 * The form's title, sent by the box with command 0x65. The dialog shows it as its title instead of
 * as a line.
 */
public class TitleLine extends Line implements Serializable {
    private int id;
    private String title;

    public TitleLine(int id, String title) {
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
