// Stand-in for the public factory of the feature-flag client library (which the registry does not
// serve in a usable form) that makes its refresh-mode settings: AutoPollingConfig's constructor
// is package-private, so the app gets one here.
package com.pelrivan;

public final class PollingModes {
    private PollingModes() {
    }

    /**
     * Polls the flag config every autoPollRateInSeconds seconds (at least 2).
     */
    public static AutoPollingConfig autoPoll(int autoPollRateInSeconds) {
        return new AutoPollingConfig(autoPollRateInSeconds, null);
    }
}
