package com.dalrelor.bluebox.interactors;

public enum ExperimentalFeatureOptInState {
    /**
     * getIntValue returns these numbers (0 to 2), not the ordinal.
     */
    ALL_OFF(0),
    DEFAULT(1),
    ALL_ON(2);

    /**
     * the raw numerical value of the enum
     */
    private final int intValue;

    ExperimentalFeatureOptInState(int intValue) {
        this.intValue = intValue;
    }

    public final int getIntValue() {
        return intValue;
    }
}
