/*
 * Serializable request body holding the Base64 texts of the primary, left, right and optional
 * extra photos.
 */
package com.dalrelor.bluebox.objects;

import java.io.Serializable;

public class LiveInspectRequest implements Serializable {

	private static final long serialVersionUID = -2512149621662525590L;
	public String PrimaryPhoto;
	public String LeftHandSide;
	public String RightHandSide;
	public String Extra;

}
