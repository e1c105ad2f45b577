package com.dalrelor.bluebox.objects.Welder;

import com.dalrelor.bluebox.objects.BoxFeatures;
import com.dalrelor.bluebox.objects.SupportNumberType;
import com.dalrelor.bluebox.objects.WelderFeatures;

import java.io.Serializable;
import java.util.Date;
import java.util.EnumSet;

import validation.EnumFlags;

/**
 * A welder as the server sends it (get_welder) and as it is kept in Welders/<Reference>.dat.
 * Server is the base URL the welder was fetched from; Profiles come from get_profiles.
 */
public class Welder implements Serializable {
    public String Reference;
    public String Server;
    public String Name;
    public String Username;
    public String Password;
    public WelderProfile[] Profiles;
    public Long Features;
    public Long ControlBoxFeatures;
    public boolean Administrator;
    public boolean Dashboards;
    public boolean MachineLearning;
    public Date LastUsed;
    public PrivacyPolicyConsent PrivacyPolicyUserConsent;
    public SupportNumberType SupportNumber;

    /**
     * UK when the server sent no support number type.
     */
    public SupportNumberType getSupportNumber() {
        return SupportNumber == null ? SupportNumberType.UK : SupportNumber;
    }

    /**
     * A null mask permits every box option, as in WelderManager.getControlBoxFeatures. The set is
     * a new one each call, so callers may change it.
     */
    public EnumSet<BoxFeatures> getControlBoxFeatures() {
        if (ControlBoxFeatures == null) {
            return EnumSet.copyOf(BoxFeatures.ALL_OPTS);
        }
        return EnumFlags.toEnumSet(BoxFeatures.class, ControlBoxFeatures);
    }

    /**
     * Without a Features mask the older per-flag booleans decide, as in
     * WelderManager.checkWelderFeature.
     */
    public EnumSet<WelderFeatures> getWelderFeatures() {
        if (Features != null) {
            return EnumFlags.toEnumSet(WelderFeatures.class, Features);
        }
        EnumSet<WelderFeatures> features = EnumSet.noneOf(WelderFeatures.class);
        if (Administrator) features.add(WelderFeatures.ADMINISTRATOR);
        if (Dashboards) features.add(WelderFeatures.JOINTDASHBOARDS);
        if (MachineLearning) features.add(WelderFeatures.MACHINELEARNING);
        return features;
    }
}
