/*
 * Turns the raw text from a LiveInspectTransport into typed JointManagerResponse objects for the
 * three live inspection calls. Each call follows the same path: fetch the text, replace a null
 * body with a built error reply, parse with a TypeToken, replace a null parse result with another
 * error reply, then log and return the parsed reply. Callers therefore get an object whenever the
 * transport returns and parsing does not throw, and they tell failure apart by the Error field
 * rather than by null.
 */
package com.dalrelor.bluebox.CPLive.network;

import com.dalrelor.bluebox.CPLive.api.models.responses.CheckAvailabilityResponse;
import com.dalrelor.bluebox.CPLive.api.models.responses.CheckStatusResponse;
import com.dalrelor.bluebox.CPLive.api.models.responses.LiveInspectResponse;
import com.dalrelor.bluebox.CPLive.models.LiveInspectionState;
import com.dalrelor.bluebox.helpers.GsonHelper;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.objects.JointManager.JointManagerError;
import com.dalrelor.bluebox.objects.JointManager.JointManagerResponse;
import com.dalrelor.bluebox.objects.LiveInspect;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Serializable;

public class LiveInspectApiClient  implements LiveInspectApi {

    /**
     * Supplies the raw reply text; this class only parses what it returns and never touches the
     * network itself.
     */
    private LiveInspectTransport transport;

    public LiveInspectApiClient(LiveInspectTransport transport) {
        this.transport = transport;
    }

    @Override
    public JointManagerResponse<CheckAvailabilityResponse> checkAvailability() throws IOException {
        String json = transport.fetchAvailability();

        if (json == null)
            return noResponse();

        // The anonymous TypeToken subclass keeps the full generic type, so Gson builds a
        // CheckAvailabilityResponse inside the wrapper instead of a generic map.
        TypeToken<JointManagerResponse<CheckAvailabilityResponse>> token = new TypeToken<JointManagerResponse<CheckAvailabilityResponse>>(){};
        // Gson gives null when the text holds no JSON value and throws JsonSyntaxException, which
        // is not caught here, for malformed text.
        JointManagerResponse<CheckAvailabilityResponse> response = GsonHelper.createDateGson().fromJson(json, token.getType());

        if (response == null)
            return parseFailure(json);

        DebugLog.logDebug(this, "Received response " + response.toString());
        return response;
    }

    @Override
    public JointManagerResponse<LiveInspectResponse> requestLiveInspect(LiveInspect inspect) throws IOException {
        // The LiveInspect is converted with toRequest before the transport serialises and posts
        // it.
        String json = transport.submitLiveInspect(inspect.toRequest());

        if (json == null)
            return noResponse();

        TypeToken<JointManagerResponse<LiveInspectResponse>> token = new TypeToken<JointManagerResponse<LiveInspectResponse>>(){};

        JointManagerResponse<LiveInspectResponse> response = GsonHelper.createDateGson().fromJson(json, token.getType());

        if (response == null)
            return parseFailure(json);

        DebugLog.logDebug(this, "Received response " + response.toString());
        return response;
    }

    @Override
    public JointManagerResponse<CheckStatusResponse> checkStatus(LiveInspectionState info) throws IOException {
        // Relies on the references that LiveInspectionState.start sets; a state that was never
        // started carries null for both.
        String json = transport.fetchStatus(info.jobReference, info.inspectorReference);

        if (json == null)
            return noResponse();

        TypeToken<JointManagerResponse<CheckStatusResponse>> token = new TypeToken<JointManagerResponse<CheckStatusResponse>>(){};
        JointManagerResponse<CheckStatusResponse> response = GsonHelper.createDateGson().fromJson(json, token.getType());

        if (response == null)
            return parseFailure(json);

        DebugLog.logDebug(this, "Received response " + response.toString());
        return response;
    }

    /**
     * Generic in T so one helper can stand in for any of the three reply types, with code UNKNOWN
     * and no payload.
     */
    private <T extends Serializable> JointManagerResponse<T> noResponse() {
        JointManagerResponse<T> error = new JointManagerResponse<>();
        error.Error = new JointManagerError();
        error.Error.Code = JointManagerError.JointManagerErrorCode.UNKNOWN.getValue();
        error.Error.Message = "No response";
        DebugLog.logDebug(this, "Response is null");
        return error;
    }


    /**
     * Produces the same code and message as noResponse, differing only in that its log line
     * includes the unparsed JSON.
     */
    private <T extends Serializable> JointManagerResponse<T> parseFailure(String json) {
        JointManagerResponse<T> error = new JointManagerResponse<>();
        error.Error = new JointManagerError();
        error.Error.Code = JointManagerError.JointManagerErrorCode.UNKNOWN.getValue();
        error.Error.Message = "No response";
        DebugLog.logDebug(this, "Serialisation error for json " + json);
        return error;
    }
}
