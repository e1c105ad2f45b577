package com.dalrelor.bluebox.objects.Welder;

import java.io.Serializable;

/**
 * The server's reply to save_user_consent. Only a reply carrying an Error is acted on, which
 * WelderManager reads before this type.
 */
public class UserAppConsent implements Serializable {
}
