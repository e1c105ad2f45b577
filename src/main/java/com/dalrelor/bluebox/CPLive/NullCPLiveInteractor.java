/*
 * Stands in when live inspection is disabled: checkAvailable returns false, error and result are
 * null, performInspection immediately answers NOT_ENABLED, and stop does nothing.
 */
package com.dalrelor.bluebox.CPLive;

import com.dalrelor.bluebox.CPLive.api.models.responses.CheckStatusResponse;
import com.dalrelor.bluebox.CPLive.models.LiveInspectionState;
import com.dalrelor.bluebox.helpers.NetworkStatus;
import com.dalrelor.bluebox.objects.LiveInspect;

public class NullCPLiveInteractor implements ICPLiveInteractor{
    @Override
    public void performInspection(LiveInspect l, NetworkStatus networkStatus, StatusListener onStatus) {
        onStatus.onStatus(CPLiveStatus.NOT_ENABLED, this);
    }

    @Override
    public CPLiveError getError() {
        return null;
    }

    @Override
    public CheckStatusResponse getInspectionResult() {
        return null;
    }

    @Override
    public boolean checkAvailable(NetworkStatus networkStatus) {
        return false;
    }

    @Override
    public void stop() {
    }

    /**
     * Returns a new state on each call, so two calls never share an instance.
     */
    @Override
    public LiveInspectionState getInspectionState() {
        return new LiveInspectionState();
    }
}
