package com.dalrelor.bluebox.objects.JointManager;

import java.io.Serializable;

/**
 * The older reply form, whose Error is plain text (empty or absent on success).
 */
public class LegacyJointManagerResponse implements Serializable {
    public String Error;
}
