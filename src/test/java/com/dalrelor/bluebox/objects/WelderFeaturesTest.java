/*
 * Turns the server's bitmasks into feature sets, falling back to the older booleans or to all box
 * options when no mask is sent, and picks a profile's forms by their stage.
 */
package com.dalrelor.bluebox.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dalrelor.bluebox.objects.Welder.Welder;
import com.dalrelor.bluebox.objects.Welder.WelderProfile;

import java.util.EnumSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import uk.co.elririx.smartforms.model.SmartForm;

/**
 * The welder's permissions come from the server's bitmasks (with the older booleans when there is
 * no mask), and the profile's forms are found by stage.
 */
@RunWith(RobolectricTestRunner.class)
public class WelderFeaturesTest {

    @Test
    public void welderFeaturesComeFromTheBitmask() {
        Welder welder = new Welder();
        welder.Features = (long) (WelderFeatures.ADMINISTRATOR.value | WelderFeatures.MANDATORYSMARTSCAN.value);
        // With a Features mask set, this flag is ignored: MACHINELEARNING is not in the expected
        // set.
        welder.MachineLearning = true;

        assertEquals(EnumSet.of(WelderFeatures.ADMINISTRATOR, WelderFeatures.MANDATORYSMARTSCAN), welder.getWelderFeatures());
    }

    @Test
    public void withoutABitmaskTheOlderFlagsDecide() {
        Welder welder = new Welder();
        // With no Features mask, each older boolean adds its own feature.
        welder.Dashboards = true;
        welder.MachineLearning = true;

        assertEquals(EnumSet.of(WelderFeatures.JOINTDASHBOARDS, WelderFeatures.MACHINELEARNING), welder.getWelderFeatures());
    }

    @Test
    public void boxFeaturesComeFromTheBitmaskAndNoMaskPermitsAll() {
        Welder welder = new Welder();
        assertEquals(BoxFeatures.ALL_OPTS, welder.getControlBoxFeatures());

        welder.ControlBoxFeatures = 5L;
        // 5 has two set bits, 1 and 4, and exactly two box features result.
        assertEquals(EnumSet.of(BoxFeatures.TOGGLE_CP_MODE, BoxFeatures.SMARTSCAN), welder.getControlBoxFeatures());
    }

    @Test
    public void profileFormsAreFoundByStage() {
        SmartForm dashboard = new SmartForm();
        dashboard.Reference = "dash";
        // The stage is stored as the enum's ordinal.
        dashboard.Stage = SmartFormStage.DASHBOARD.ordinal();
        SmartForm preAssembly = new SmartForm();
        preAssembly.Reference = "pre";
        preAssembly.Stage = SmartFormStage.PRE_ASSEMBLY.ordinal();
        WelderProfile profile = new WelderProfile();
        profile.SmartForms = new SmartForm[] { dashboard, preAssembly };

        assertEquals("pre", profile.getPreAssemblySmartForm().get().Reference);
        assertEquals("dash", profile.getDashboardSmartForm().get().Reference);
        // A profile with no forms gives an empty Optional rather than failing.
        assertFalse(new WelderProfile().getDashboardSmartForm().isPresent());
    }
}
