/*
 * Checks box-list features that need a logged-in welder: the toolbar status indicator, the comms
 * log with its share and clear buttons, phone support, and the zone-key prompt shown when location
 * is off. Before each test, WELDER is synced from the server, saved, logged in and given its first
 * profile, in that order, without going through the Login screen. After each test, the welder is
 * logged out, the app log cleared and the server closed. JobLocation's static instance is also set
 * to null by reflection, so the next test gets a new one. Waiting polls the main looper as in the
 * other tests.
 */
package com.dalrelor.bluebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalrelor.bluebox.FakeBox.FakeBoxConnection;
import com.dalrelor.bluebox.helpers.BlueBoxApplication;
import com.dalrelor.bluebox.managers.JobLocation;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.PasscodeKeys;
import com.dalrelor.bluebox.objects.Welder.Welder;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import standin.StandInServer;

/**
 * From the box list, with a welder logged in: the status indicator on the toolbar, the comms log,
 * phone support, and the zone-key PIN asked when connecting with location off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BlueBoxApplication.class)
public class StatusCommsSupportTest {
    /** Jo Ann Smith, whose support line is the USE one. */
    private static final String WELDER = "9c4e7a21-5d3b-4c8e-b1f2-6a7b8c9d0e02";

    private BlueBoxApplication app;
    private StandInServer server;

    @Before
    public void logIn() throws Exception {
        app = (BlueBoxApplication) RuntimeEnvironment.getApplication();
        server = StandInServer.start(Paths.get("stubs/server/sample-data"), 0);
        AboutScreenTest.pointAppAt(app, server);
        // Grants every listed permission up front, unlike the refusal test, so the picker is not
        // held up by a permission request.
        shadowOf((Application) app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.VIBRATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.BLUETOOTH, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE);
        // Fetches the welder by reference from this server. saveWelder then stores it locally
        // before login and setProfile build the logged-in state.
        Welder welder = WelderManager.getInstance().syncWelder(server.url(), WELDER, app);
        WelderManager.getInstance().saveWelder(welder, app);
        WelderManager.getInstance().login(welder);
        WelderManager.getInstance().setProfile(welder.Profiles[0]);
    }

    @After
    public void logOut() throws Exception {
        WelderManager.getInstance().logout();
        app.clearLog();
        server.close();
        // JobLocation keeps a static instance. Clearing it stops one test's location provider
        // settings from carrying into the next test.
        Field location = JobLocation.class.getDeclaredField("instance");
        location.setAccessible(true);
        location.set(null, null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times at 50 ms apart, idling the main looper each time. It fails if the
        // condition never holds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static AlertDialog latest() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static boolean logOffered(AccessoryPicker picker) {
        // The picker fills a fresh RoboMenu through onCreateOptionsMenu, and the log item's
        // visibility is read from it.
        Menu menu = new RoboMenu(picker);
        picker.onCreateOptionsMenu(menu);
        return menu.findItem(R.id.menu_view_log).isVisible();
    }

    @Test
    public void theToolbarShowsWhatIsWrongAndListsItWhenTapped() {
        // Storage is mounted with free blocks, and a connected LTE mobile network is set.
        // Bluetooth switched off is then the only problem listed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                        TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_OFF);

        AccessoryPicker picker = Robolectric.buildActivity(AccessoryPicker.class).setup().get();
        idle();
        TextView status = picker.findViewById(R.id.toolbar_top);
        // A problem turns the indicator red with the text "Status problem".
        assertEquals("Status problem", status.getText().toString());
        assertEquals(ContextCompat.getColor(app, R.color.colorCPStatusRed), ((ColorDrawable) status.getBackground()).getColor());
        status.performClick();
        idle();
        // Tapping the indicator lists each problem as a bulleted line.
        assertEquals("• Bluetooth is turned off", shadowOf(latest()).getMessage().toString());

        // With Bluetooth back on, the next check (every 10 s) shows all is well.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setState(BluetoothAdapter.STATE_ON);
        // Advancing the main looper clock by 10 s runs the next check without waiting in real
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("Status OK", status.getText().toString());
        assertEquals(ContextCompat.getColor(app, R.color.colorCPStatusGreen), ((ColorDrawable) status.getBackground()).getColor());
    }

    @Test
    public void theCommsLogShowsTheBoxTrafficClearsAndShares() throws Exception {
        ActivityController<AccessoryPicker> controller = Robolectric.buildActivity(AccessoryPicker.class).setup();
        AccessoryPicker picker = controller.get();
        idle();
        // The picker only offers the log once there is traffic.
        assertFalse(logOffered(picker));

        // A demo box is tapped: it connects and the box screen opens, whose traffic is logged.
        shadowOf(picker).clickMenuItem(R.id.menu_toggle_deveices);
        ListView list = picker.findViewById(R.id.list);
        // Item 2 in the list shown after the menu toggle is the demo box.
        shadowOf(list).performItemClick(2);
        // The connection is made before OpenDevice is started, so this polls until the picker has
        // started it for a result.
        waitFor(() -> shadowOf(picker).peekNextStartedActivityForResult() != null);
        Intent open = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(OpenDevice.class.getName(), open.getComponent().getClassName());
        // OpenDevice is only created, not resumed. The wait below checks that creating it is
        // enough to start the logging.
        ActivityController<OpenDevice> device = Robolectric.buildActivity(OpenDevice.class, open).create();
        waitFor(() -> app.isLogViewEnabled());
        device.get().finish();
        ((FakeBoxConnection) app.connection).close();

        controller.pause().resume();
        assertTrue(logOffered(picker));
        shadowOf(picker).clickMenuItem(R.id.menu_view_log);
        String log = shadowOf(latest()).getMessage().toString();
        // Each entry starts with an hh:mm:ss time, then "App" or "Box", some text, and the bytes
        // as two upper-case hex digits each followed by a dot, for example "10:04:12: App ...
        // 0A.1F.". (?s) lets .* span the remaining lines.
        assertTrue(log, log.matches("(?s)\\d\\d:\\d\\d:\\d\\d: (App|Box) [^\n]+ ([0-9A-F]{2}\\.)+\n.*"));

        // The neutral button shares the log. It starts a chooser wrapping an ACTION_SEND intent
        // whose text is exactly the log shown.
        latest().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        Intent chooser = shadowOf(picker).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(log, share.getStringExtra(Intent.EXTRA_TEXT));

        // The negative button clears the log. The dialog's message becomes empty and log viewing
        // is switched off.
        latest().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("", shadowOf(latest()).getMessage().toString());
        assertFalse(app.isLogViewEnabled());
    }

    @Test
    public void phoneSupportDialsTheWeldersLineWhereThereIsAPhone() {
        AccessoryPicker picker = Robolectric.buildActivity(AccessoryPicker.class).setup().get();
        AlertDialog before = latest();
        // Without the telephony feature, the menu item shows no dialog. This is checked by the
        // latest dialog staying the same object.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
        shadowOf(picker).clickMenuItem(R.id.phonesupport);
        assertTrue(latest() == before);

        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        shadowOf(picker).clickMenuItem(R.id.phonesupport);
        // Confirming starts the dialer with the logged-in welder's support number.
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent dial = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15555550100", dial.getDataString());
    }

    @Test
    public void withLocationOffAConnectionNeedsTheZoneKeyAndAnyPinIsRefused() {
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both the GPS and network providers off, JobLocation reports DISABLED.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        AccessoryPicker picker = Robolectric.buildActivity(AccessoryPicker.class).setup().get();
        assertEquals(JobLocation.EnabledStatus.DISABLED, JobLocation.getInstance().getEnabledStatus());

        shadowOf(picker).clickMenuItem(R.id.menu_toggle_deveices);
        shadowOf((ListView) picker.findViewById(R.id.list)).performItemClick(2);
        idle();
        // Connecting first warns that location is disabled. Pressing OK on that warning leads to
        // the PIN prompt.
        assertEquals(app.getString(R.string.location_is_disabled), shadowOf(latest()).getMessage().toString());
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        AlertDialog pin = latest();
        String shown = shadowOf(pin).getTitle().toString();
        ((EditText) shadowOf(pin).getView()).setText(shown.substring(shown.lastIndexOf(' ') + 1));
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(app.getString(R.string.error_wrong_key), shadowOf(latest()).getMessage().toString());
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // After the refusal, no box screen was started and no connection was made.
        assertNull(shadowOf(picker).getNextStartedActivityForResult());
        assertNull(app.connection);
        // The key shown stays in force for the next attempt.
        assertTrue(shown.endsWith(": " + Common.getSetting(app, PasscodeKeys.fourthOffset)));
    }
}
