/*
 * Abstracts raw live inspection traffic: one submission and two lookups, each returning reply
 * text, which the client treats as absent when null.
 */
package com.dalrelor.bluebox.CPLive.network;

import com.dalrelor.bluebox.objects.LiveInspectRequest;

import java.io.IOException;
import java.util.UUID;

public interface LiveInspectTransport {
    public String submitLiveInspect(LiveInspectRequest request) throws IOException;
    public String fetchAvailability() throws IOException;
    public String fetchStatus(UUID jobReference, String inspectorReference) throws IOException;
}
