/*
 * Enum of box feature flags, each holding a distinct power-of-two value (1, 2, 4, 8), with empty
 * and all-flags EnumSet presets.
 */
package com.dalrelor.bluebox.objects;

import java.util.EnumSet;

public enum BoxFeatures {
    TOGGLE_CP_MODE(1),
    MANUAL_WELDING(2),
    SMARTSCAN(4),
    SMARTFORMS(8);

    public int value;

    BoxFeatures(int value) {
        this.value = value;
    }

    // Preset flag sets
    public static final EnumSet<BoxFeatures> NONE = EnumSet.noneOf(BoxFeatures.class);
    public static final EnumSet<BoxFeatures> ALL_OPTS = EnumSet.allOf(BoxFeatures.class);
}
