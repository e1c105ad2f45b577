/*
 * Runs two SmartScan flows under Robolectric against a StandInServer on the sample data. One
 * connects to a demo box from the box list, answers OpenDevice's MultiScan request with a fitting
 * and a traceability value, dismisses the refusal of the latter, types a longer code into that
 * field and expects the photo camera next. The other opens About's SmartScan test and checks that
 * its form has fields 2 to 4. setUp logs in and sets a location fix before each test, tearDown
 * logs out and closes the server, and the local waitFor runs the main looper between polls.
 */
package com.dalrelor.bluebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.dalrelor.bluebox.managers.JobLocation;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.DeviceWrapper;
import com.dalrelor.smartscan.MultiScanActivity;
import com.dalrelor.smartscan.Objects.MultiScanActivityFieldData;
import com.dalrelor.smartscan.Objects.MultiScanActivityResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Paths;
import java.util.function.Supplier;

import standin.StandInServer;
import uk.co.elririx.camera.view.activity.TakePhotoActivity;

/**
 * SmartScan data entry driven by a MultiScan demo box (the ASTM box's own rule is in
 * BarcodeRulesTest), and About's SmartScan test.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiScanBoxTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(Paths.get("stubs/server/sample-data"), 0);
        Application app = RuntimeEnvironment.getApplication();
        AboutScreenTest.pointAppAt(app, server);
        AboutScreenTest.grantPermissions(app);
        AboutScreenTest.logIn(server);
        // The phone has a location fix (an earlier test may have left location marked as failed).
        JobLocation.getInstance().setLocation(new Location("test"));
    }

    @After
    public void tearDown() {
        // WelderManager is a singleton, so the login is undone here or it would carry into the
        // next test.
        WelderManager.getInstance().logout();
        server.close();
    }

    /**
     * Idles the main looper, then polls up to 200 times at 50 ms (about 10 s); any non-null value
     * other than Boolean.FALSE returns at once, so a Boolean condition passes only on TRUE.
     * Returns null on timeout, leaving the caller's assertion to fail.
     */
    private static <T> T waitFor(Supplier<T> condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Opens the ISO box from the list, hands the form's MultiScan the two scanned values, sees the
     * box refuse the traceability code, types it and sees the weld go on to its photos.
     */
    @Test
    public void theIsoBoxTakesTheScanRefusesABadBarcodeAndTheWeldGoesOn() throws Exception {
        String address = "01:02:03:04:05:01", fitting = "950621010633991045035118", traceability = "3651030631832";
        // Field 4 is the traceability field, matching the result added with id 4; the typed code
        // begins with the scanned traceability digits and runs longer.
        int typedField = 4;
        String typed = "36510306318320003714210304";
        AccessoryPicker picker = Robolectric.buildActivity(AccessoryPicker.class).setup().get();
        // Shows the demo boxes, one of which has the address below.
        shadowOf(picker).clickMenuItem(R.id.menu_toggle_deveices);
        ListView list = picker.findViewById(R.id.list);
        int position = 0;
        while (!address.equals(((DeviceWrapper) list.getAdapter().getItem(position)).getAddress())) position++;
        list.performItemClick(null, position, position);
        // The picker starts OpenDevice for result once the tap is handled, so it is awaited rather
        // than read at once.
        ShadowActivity.IntentForResult open = waitFor(shadowOf(picker)::getNextStartedActivityForResult);
        assertEquals(OpenDevice.class.getName(), open.intent.getComponent().getClassName());

        // Built from the intent the picker started, as the real launch would be.
        OpenDevice device = Robolectric.buildActivity(OpenDevice.class, open.intent).setup().get();
        ShadowActivity shadow = shadowOf(device);
        // Both fields can be scanned, so the form starts MultiScan at once.
        ShadowActivity.IntentForResult scan = waitFor(shadow::getNextStartedActivityForResult);
        assertEquals(MultiScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The extra lists the fields MultiScan may fill; both the fitting and traceability fields
        // must be there.
        MultiScanActivityFieldData fields = (MultiScanActivityFieldData) scan.intent.getSerializableExtra("EXTRA_ACCEPTED_FIELDS");
        assertEquals(2, fields.getFields().size());

        // Results are keyed by field ids 3 and 4 and returned with RESULT_OK in EXTRA_RESULT, as
        // MultiScanActivity would return them.
        MultiScanActivityResult result = new MultiScanActivityResult();
        result.getResults().add(new MultiScanActivityResult.Result(3, "Fitting barcode", fitting));
        result.getResults().add(new MultiScanActivityResult.Result(4, "Traceability barcode", traceability));
        shadow.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("EXTRA_RESULT", result));

        // Earlier dialogs don't match, so the lambda yields null until an alert whose message
        // contains "Barcode not valid" shows.
        AlertDialog error = waitFor(() -> {
            AlertDialog latest = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            return latest != null && String.valueOf(shadowOf(latest).getMessage()).contains("Barcode not valid") ? latest : null;
        });
        assertNotNull(error);
        error.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The form is a DialogFragment found by tag; its dialog's decor view holds the rows
        // searched below.
        DialogFragment form = (DialogFragment) device.getSupportFragmentManager().findFragmentByTag("SmartScanDialogFragment");
        // The field's row and its edit text carry the field id.
        ViewGroup row = form.getDialog().getWindow().getDecorView().findViewWithTag(typedField);
        // The edit text is taken as the row's first child, and IME_ACTION_DONE submits it as the
        // keyboard's Done key would.
        EditText field = (EditText) row.getChildAt(0);
        field.setText(typed);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);

        // The box accepts it, leaves data entry and asks for the weld's photos.
        ShadowActivity.IntentForResult camera = waitFor(shadow::getNextStartedActivityForResult);
        assertNotNull(camera);
        assertEquals(TakePhotoActivity.class.getName(), camera.intent.getComponent().getClassName());
        // Once data entry ends, the form fragment is no longer attached.
        assertTrue(!form.isAdded());
    }

    @Test
    public void aboutsSmartScanTestOpensItsFormWithThreeFields() throws Exception {
        AccessoryPicker picker = Robolectric.buildActivity(AccessoryPicker.class).setup().get();
        shadowOf(picker).clickMenuItem(R.id.about);
        // About is built from the intent the picker started for its menu item.
        About about = Robolectric.buildActivity(About.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        shadowOf(about).clickMenuItem(R.id.smartscan_test);
        // Idling commits the dialog fragment before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment form = (DialogFragment) about.getSupportFragmentManager().findFragmentByTag("SmartScanDialogFragment");
        View shown = form.getDialog().getWindow().getDecorView();
        // Each of fields 2, 3 and 4 must be found by its tag in the shown form.
        for (int field = 2; field <= 4; field++) {
            assertNotNull(shown.findViewWithTag(field));
        }
    }
}
