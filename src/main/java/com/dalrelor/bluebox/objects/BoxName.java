package com.dalrelor.bluebox.objects;

import java.util.Locale;

/**
 * A control box's name as its connection reports it. The code is that name in upper case with
 * everything but letters and digits left out, e.g. "01:02:03:04:05:04" gives "010203040504".
 */
public class BoxName {
    private final String name;

    public BoxName(String name) {
        this.name = name == null ? "" : name;
    }

    public String getCode() {
        return name.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.UK);
    }
}
