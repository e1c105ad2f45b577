package com.dalrelor.bluebox.objects.Welder;

import java.io.Serializable;
import java.util.Date;

/**
 * The welder's consent to the privacy policy. RequiresSyncToJointManager stays true until the
 * consent has been sent to the server.
 */
public class PrivacyPolicyConsent implements Serializable {
    public Date ConsentedDate;
    public boolean RequiresSyncToJointManager;
}
