/*
 * Enumerates machine learning features, each with a distinct power-of-two value from 1 to 512, so
 * OR-ing any subset of values gives a unique integer; NONE and ALL_OPTS are ready-made empty and
 * full sets.
 */
package com.dalrelor.bluebox.objects;

import java.util.EnumSet;

public enum MachineLearningFeatures
{
    CLAMPG123(1),
    CLAMPG123_YOLO(2),
    CLAMPG4(4),
    CLAMPG5(8),
    SCRAPING(16),
    FITTINGEDGE(32),
    CONTAMINATION(64),
    CONTAMINATION_YOLO(128),
    PIPE_FILTER(256),
    TAPPING_Y4(512);


    public static final EnumSet<MachineLearningFeatures> NONE = EnumSet.noneOf(MachineLearningFeatures.class);
    public static final EnumSet<MachineLearningFeatures> ALL_OPTS = EnumSet.allOf(MachineLearningFeatures.class);

    public int value;
    MachineLearningFeatures(int value)
    {
        this.value = value;
    }
}
