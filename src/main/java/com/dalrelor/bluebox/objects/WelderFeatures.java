/*
 * Enumerates welder feature flags, each with a distinct power-of-two value from 1 to 512, so
 * OR-ing any subset of values gives a unique integer; NONE and ALL_OPTS are ready-made empty and
 * full sets.
 */
package com.dalrelor.bluebox.objects;

import java.util.EnumSet;

public enum WelderFeatures
{
    ADMINISTRATOR(1),
    JOINTDASHBOARDS(2),
    MACHINELEARNING(4),
    CONTROLPOINTLIVE(8),
    MANUALBUTTFUSION(16),
    MANDATORYSMARTSCAN(32),
    SOFTSMARTSCAN(64),
    MACHINELEARNINGFALLBACKTOLIVE(128),
    MANDATORYMACHINELEARNING(256),
    CPLIVENONCONFORMANT_IS_AIFLAGS(512);

    public static final EnumSet<WelderFeatures> NONE = EnumSet.noneOf(WelderFeatures.class);
    public static final EnumSet<WelderFeatures> ALL_OPTS = EnumSet.allOf(WelderFeatures.class);

    public int value;
    WelderFeatures(int value)
    {
        this.value = value;
    }
}
