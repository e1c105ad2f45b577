package com.dalrelor.bluebox.CPLive.network;

import com.dalrelor.bluebox.CPLive.api.models.responses.CheckAvailabilityResponse;
import com.dalrelor.bluebox.CPLive.api.models.responses.CheckStatusResponse;
import com.dalrelor.bluebox.CPLive.api.models.responses.LiveInspectResponse;
import com.dalrelor.bluebox.CPLive.models.LiveInspectionState;
import com.dalrelor.bluebox.objects.JointManager.JointManagerResponse;
import com.dalrelor.bluebox.objects.LiveInspect;

import java.io.IOException;

/**
 * Callers should check the response's Error rather than test for null, since the client in this
 * package always returns an object. Each call throws IOException when the server cannot be reached.
 */
public interface LiveInspectApi {
    public JointManagerResponse<CheckAvailabilityResponse> checkAvailability() throws IOException;
    public JointManagerResponse<LiveInspectResponse> requestLiveInspect(LiveInspect inspect) throws IOException;
    public JointManagerResponse<CheckStatusResponse> checkStatus(LiveInspectionState info) throws IOException;
}
