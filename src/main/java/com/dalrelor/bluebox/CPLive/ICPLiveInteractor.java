/*
 * Defines the contract for a live inspection service. performInspection reports progress through
 * StatusListener, and after an ERROR status the cause is read from getError. The listener receives
 * the interactor itself, so during the callback it can read the result or the state.
 */
package com.dalrelor.bluebox.CPLive;

import com.dalrelor.bluebox.CPLive.api.models.responses.CheckStatusResponse;
import com.dalrelor.bluebox.CPLive.models.LiveInspectionState;
import com.dalrelor.bluebox.helpers.NetworkStatus;
import com.dalrelor.bluebox.objects.LiveInspect;

public interface ICPLiveInteractor {
    enum CPLiveError {
        NO_INTERNET_CONNECTION,
        INSPECTION_TIMEOUT,
        UNKNOWN_ERROR
    }

    enum CPLiveStatus {
        ERROR,
        NOT_ENABLED,
        NO_INSPECTORS_AVAILABLE,
        AVAILABLE,
        UPLOADING,
        UPLOADED,
        WAITING_FOR_INSPECTION,
        INSPECTION_COMPLETE,
    }

    @FunctionalInterface
    interface StatusListener {
        void onStatus(CPLiveStatus status, ICPLiveInteractor interactor);
    }

    void performInspection(LiveInspect l, NetworkStatus networkStatus, StatusListener onStatus);
    CPLiveError getError();
    CheckStatusResponse getInspectionResult();
    boolean checkAvailable(NetworkStatus networkStatus);
    /**
     * Asks a running performInspection to stop waiting for its result.
     */
    void stop();
    LiveInspectionState getInspectionState();

}
