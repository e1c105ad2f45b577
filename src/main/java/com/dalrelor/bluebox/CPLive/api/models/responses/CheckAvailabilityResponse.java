/*
 * Holds the server's availability reply: the number of inspectors online, the inspect and timeout
 * windows in seconds, and the CanIgnore flag, the last three of which LiveInspectionState.start
 * copies into a new state.
 */
package com.dalrelor.bluebox.CPLive.api.models.responses;

import java.io.Serializable;

public class CheckAvailabilityResponse implements Serializable{
	
	private static final long serialVersionUID = -5008631456505303073L;
	public int InspectorsOnline;
	public int SecondsToInspect;
	public int SecondsToTimeout;
	public boolean CanIgnore;
	
	/**
	 * Any non-zero count, negative included, means available, while zero means not.
	 */
	public boolean isControlPointLiveAvailable() {
		return InspectorsOnline != 0;
	}

    public String toString() {
        String text = "";
        text += "Inspectors online: " + String.valueOf(InspectorsOnline);
        text += " Seconds to inspect: " + String.valueOf(SecondsToInspect);
        text += " Seconds to timeout: " + String.valueOf(SecondsToTimeout);
        text += " Can ignore: " + String.valueOf(CanIgnore);
        return text;
    }

}
