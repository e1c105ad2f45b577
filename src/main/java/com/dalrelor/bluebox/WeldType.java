package com.dalrelor.bluebox;

/**
 * Two weld kinds, each carrying a fixed integer code from getValue.
 */
public enum WeldType {
    Electrofusion(0),
    Buttfusion(1);

    private final int value;

    WeldType(final int newValue) {
        value = newValue;
    }

    public int getValue() {
        return  value;
    }
}
