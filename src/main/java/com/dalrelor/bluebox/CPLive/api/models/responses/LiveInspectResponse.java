/*
 * Holds the reply to a live inspection request: the job's UUID and the inspector connection
 * string, both copied into the state by LiveInspectionState.start.
 */
package com.dalrelor.bluebox.CPLive.api.models.responses;

import java.io.Serializable;
import java.util.UUID;

public class LiveInspectResponse  implements Serializable {

	private static final long serialVersionUID = -2709484933988061653L;
	public UUID Reference;
	public String InspectorConnection;

	public String toString() {
		String text = "";
		text += "UUID: " + Reference.toString();
		text += " Connection: " + InspectorConnection;
		return text;

	}
	
}
