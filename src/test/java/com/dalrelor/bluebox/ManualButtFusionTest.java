package com.dalrelor.bluebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.Welder.Welder;
import com.dalrelor.bluebox.objects.Welder.WelderProfile;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A manual butt fusion record, filled in and saved, lands in the upload queue as an archive. */
@RunWith(RobolectricTestRunner.class)
public class ManualButtFusionTest {

    @After
    public void logout() {
        WelderManager.getInstance().logout();
    }

    private static void findZips(File dir, List<File> zips) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) findZips(f, zips);
            else if (f.getName().endsWith(".zip")) zips.add(f);
        }
    }

    @Test
    public void filledRecordIsSavedIntoTheUploadQueue() throws Exception {
        WelderProfile profile = new WelderProfile();
        profile.Reference = "profile-1";
        Welder welder = new Welder();
        welder.Reference = "welder-1";
        welder.Name = "Test Welder";
        welder.Profiles = new WelderProfile[]{profile};
        WelderManager.getInstance().login(welder);
        WelderManager.getInstance().setProfile(profile);

        ManualButtFusion activity = Robolectric.buildActivity(ManualButtFusion.class).setup().get();
        LinearLayout questions = activity.findViewById(R.id.dynamic_question_container);
        // Cards in the order onCreate adds them: 0 fusion type, 1 serial number, 2 joint number,
        // 3 standard, 4 and 5 pipe barcodes, 6 diameter.
        ((EditText) questions.getChildAt(1).findViewById(R.id.editText)).setText("SN-77");
        Thread.sleep(400);
        ((EditText) questions.getChildAt(2).findViewById(R.id.editText)).setText("42");
        Thread.sleep(400);
        ((Spinner) questions.getChildAt(6).findViewById(R.id.spinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.manual_butt_fusion_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        List<File> zips = new ArrayList<>();
        findZips(Common.getUploadsFolder(activity), zips);
        assertEquals(1, zips.size());
        assertTrue(zips.get(0).getName().startsWith("42-"));
        try (ZipFile zip = new ZipFile(zips.get(0))) {
            ZipEntry record = zip.getEntry("record.dat");
            String json;
            try (InputStream in = zip.getInputStream(record)) {
                json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            assertTrue(json, json.contains("\"jointNumber\": 42"));
            assertTrue(json, json.contains("\"serialNumber\": \"SN-77\""));
            assertTrue(json, json.contains("\"pipeDiameter\": 25"));
        }
    }
}
