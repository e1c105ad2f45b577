/*
 * Runs the start-up path under Robolectric with native graphics. It covers the box list while
 * nobody is logged in, the login against a server started from the sample data, and the case where
 * permissions are refused. The welder manager singleton is logged out before and after each test,
 * so each test starts with nobody in. Dialogs that answer the login's server calls are awaited by
 * polling the main looper. The login and box list screens are drawn into PNG files under
 * target/screens.
 */
package com.dalrelor.bluebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dalrelor.bluebox.helpers.BlueBoxApplication;
import com.dalrelor.bluebox.managers.WelderManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.Arrays;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

/**
 * The start: the box list opens the login while nobody is logged in; a wrong password shows the
 * server's error; the right one, a chosen profile and the accepted terms log the welder in, and
 * the list is shown; logging out asks for the login again. Each screen is written to
 * target/screens as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = BlueBoxApplication.class)
public class StartLoginTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        WelderManager.getInstance().logout();
        // Serves the sample data straight from the stubs directory. The server, whose port is not
        // fixed here, is then passed to AboutScreenTest.pointAppAt.
        server = StandInServer.start(Paths.get("stubs/server/sample-data"), 0);
        Application app = RuntimeEnvironment.getApplication();
        AboutScreenTest.pointAppAt(app, server);
        AboutScreenTest.grantPermissions(app);
    }

    @After
    public void stopServer() {
        WelderManager.getInstance().logout();
        server.close();
    }

    @Test
    public void aWelderLogsInAndLandsOnTheBoxList() throws Exception {
        ActivityController<AccessoryPicker> picker = Robolectric.buildActivity(AccessoryPicker.class).setup();
        // With nobody logged in, the picker's first action is to start the login for a result.
        ShadowActivity.IntentForResult loginRequest = shadowOf(picker.get()).getNextStartedActivityForResult();
        assertEquals(Login.class.getName(), loginRequest.intent.getComponent().getClassName());
        assertEquals(5, loginRequest.requestCode);

        Login login = Robolectric.buildActivity(Login.class, loginRequest.intent).setup().get();
        screen(login, "login");
        ((EditText) login.findViewById(R.id.login_username)).setText("josmith");
        ((EditText) login.findViewById(R.id.login_password)).setText("wrong");
        login.findViewById(R.id.login_button).performClick();
        // A wrong password makes the server's message show in a dialog. waitForDialog ignores any
        // dialog that was shown before the click.
        AlertDialog error = waitForDialog(login, "The password is not correct");
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ((EditText) login.findViewById(R.id.login_password)).setText("fusion-1002");
        login.findViewById(R.id.login_button).performClick();
        // A null message means any new dialog counts. Here that is the profile list.
        AlertDialog profiles = waitForDialog(login, null);
        // The third profile has the pre-assembly form.
        shadowOf(profiles).clickOnItem(2);
        // The sample welder has not yet accepted the terms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the accepted terms complete the login before the assertions run.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(WelderManager.getInstance().isLoggedIn());
        assertEquals("Jo Ann Smith", WelderManager.getInstance().getWelder().Name);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // Hands the login's OK to the picker. Pause and resume then run before the list is
        // checked.
        shadowOf(picker.get()).receiveResult(loginRequest.intent, Activity.RESULT_OK, null);
        picker.pause().resume();
        ListView list = picker.get().findViewById(R.id.list);
        assertNotNull(list.getAdapter());
        // The welder now logged in gets the form button.
        Button form = picker.get().findViewById(R.id.pre_assembly_form_button);
        assertEquals(View.VISIBLE, form.getVisibility());
        assertEquals("Pre-assembly form", form.getText().toString());
        screen(picker.get(), "box-list");
        assertTrue(!picker.get().isFinishing());

        // Logging out (after confirming) asks for the login again.
        shadowOf(picker.get()).clickMenuItem(R.id.logout);
        // Confirms the logout question. The idle that follows lets the picker react.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!WelderManager.getInstance().isLoggedIn());
        assertEquals(Login.class.getName(), shadowOf(picker.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void refusedPermissionsLetTheUserLeave() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AccessoryPicker picker = Robolectric.buildActivity(AccessoryPicker.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(picker).getLastRequestedPermission();
        // Answers every permission the picker asked for with PERMISSION_DENIED, as if the user
        // refused them all.
        int[] refused = new int[request.requestedPermissions.length];
        Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        // Robolectric only records the permission request, so the callback is called by hand with
        // the refusal.
        picker.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused);

        // "Exit", then the notice that the app closes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
    }

    /** Writes what the activity shows to target/screens/<name>.png. */
    private static void screen(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A window that has not been laid out can report a width or height of 0, which
        // createBitmap rejects. Each side is therefore at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs does nothing if the folder already exists, so repeated runs overwrite the same
        // files.
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Runs the main looper until the login task has answered with a dialog (with this message). */
    private AlertDialog waitForDialog(Login login, String message) throws InterruptedException {
        // The dialog shown before the click is remembered. An older dialog, such as the earlier
        // error, therefore can't count as the answer.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        BooleanSupplier answered = () -> {
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            return latest != null && latest != before && latest.isShowing()
                    && (message == null || message.contentEquals(shadowOf(latest).getMessage()));
        };
        // Polls up to 200 times at 50 ms apart, about 10 seconds. The main looper is idled each
        // time so the login task's result posted back to it gets delivered.
        for (int i = 0; i < 200 && !answered.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails with this message if no matching dialog appeared within the polling window.
        assertTrue("no answer from the login", answered.getAsBoolean());
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
