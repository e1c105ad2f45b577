package com.dalrelor.bluebox.managers;

import static org.junit.Assert.assertEquals;

import com.dalrelor.bluebox.objects.Welder.Welder;
import com.dalrelor.bluebox.objects.Welder.WelderProfile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

/**
 * The models an AI photo check asks for: a coupler's photos go to no tapping or later clamp model
 * (OpenDeviceTest sees the other fittings' set from the start).
 */
@RunWith(RobolectricTestRunner.class)
public class AIPhotoCheckTest {

    @After
    public void tearDown() {
        WelderManager.getInstance().logout();
    }

    @Test
    public void aCouplerIsCheckedWithoutTheTappingModel() {
        WelderProfile profile = new WelderProfile();
        profile.MachineLearningFeatures = 817L; // CLAMPG123, SCRAPING, FITTINGEDGE, PIPE_FILTER and TAPPING_Y4
        WelderManager.getInstance().login(new Welder());
        WelderManager.getInstance().setProfile(profile);

        assertEquals(new HashSet<>(Arrays.asList("scraping", "fittingedge", "pipe_filter")),
                InferenceClient.getEnabledModelNames("Coupler"));
    }
}
