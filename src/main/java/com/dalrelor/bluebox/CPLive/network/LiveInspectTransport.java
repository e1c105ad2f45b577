package com.dalrelor.bluebox.CPLive.network;

import com.dalrelor.bluebox.objects.LiveInspectRequest;

import java.util.UUID;

/**
 * Each method returns the raw reply as JSON text, or null when there is no body.
 */
public interface LiveInspectTransport {
    public String submitLiveInspect(LiveInspectRequest request);
    public String fetchAvailability();
    public String fetchStatus(UUID jobReference, String inspectorReference);
}
