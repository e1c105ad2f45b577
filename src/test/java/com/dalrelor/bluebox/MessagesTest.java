/*
 * Drives the Messages screen under Robolectric against a StandInServer whose sample data is built
 * in a temporary folder, then inspects the requests the server recorded. Each test starts from
 * logIn, which syncs, saves and logs in a welder, and ends with stop, which undoes that shared
 * singleton state and closes the server. The first test reaches Messages from the box list's
 * welder context menu, reads one message, marks the rest read, and confirms a cut-out after
 * writing a JPEG into the file the camera intent would fill. The second switches to a profile with
 * forms, fills one from a joint's menu, and pushes the queued uploads through UploadService by
 * hand.
 */
package com.dalrelor.bluebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.dalrelor.bluebox.helpers.BlueBoxApplication;
import com.dalrelor.bluebox.objects.UploadRequest;
import com.dalrelor.bluebox.repositories.PendingUploadRepository;
import com.dalrelor.bluebox.smartform.PreAssemblyPickerTest;
import com.dalrelor.bluebox.managers.PostmanPat;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.Welder.Welder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowViewGroup;

import standin.StandInServer;
import standin.UploadEndpoints;

/**
 * From the box list, the welder view's Inbox opens Messages: the server's messages (one read, its
 * receipt reaching the server; then all marked read) and joints, and a cut-out confirmed with a
 * photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BlueBoxApplication.class, shadows = {MessagesTest.RealTabHost.class, MessagesTest.RealTabSpec.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesTest {
    // Welder reference synced in logIn; every receipt and the cut-out confirmation are matched
    // against it.
    private static final String WELDER = "9c4e7a21-5d3b-4c8e-b1f2-6a7b8c9d0e02";

    // Its root is handed to PreAssemblyPickerTest.sampleData, whose result the server starts from;
    // JUnit deletes the folder after each test.
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private StandInServer server;
    // Kept after logIn so the second test can switch to another of its profiles.
    private Welder welder;

    @Before
    public void logIn() throws Exception {
        server = StandInServer.start(PreAssemblyPickerTest.sampleData(data.getRoot().toPath()), 0);
        Application app = RuntimeEnvironment.getApplication();
        AboutScreenTest.pointAppAt(app, server);
        AboutScreenTest.grantPermissions(app);
        // Robolectric's package manager resolves no activity for the image-capture action by
        // default; this registers the fake activity from camera() so a lookup for one succeeds.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.media.action.IMAGE_CAPTURE"), camera());
        // The welder is fetched from the server by reference before it is saved and logged in,
        // since setProfile needs its Profiles array filled.
        welder = WelderManager.getInstance().syncWelder(server.url(), WELDER, app);
        WelderManager.getInstance().saveWelder(welder, app);
        WelderManager.getInstance().login(welder);
        WelderManager.getInstance().setProfile(welder.Profiles[0]);
    }

    @After
    public void stop() throws Exception {
        // WelderManager is a singleton, so the login is undone here or it would carry into the
        // next test.
        WelderManager.getInstance().logout();
        server.close();
        PreAssemblyPickerTest.forgetFileProviderRoots();
    }

    /** Chooses the item with this id from the context menu shown. */
    private static void chooseFromMenu(int itemId) {
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // Robolectric shows the context menu as an AlertDialog whose list adapter yields
        // MenuItems; the loop walks positions until one has this id and clicks that position, so
        // the id must be in the menu.
        int item = 0;
        while (((MenuItem) menu.getListView().getAdapter().getItem(item)).getItemId() != itemId) item++;
        shadowOf(menu).clickOnItem(item);
    }

    private boolean receipted(int messageId) {
        // True once the server recorded a get_new_messages_receipt for this welder whose
        // comma-separated messages parameter lists the id; with messages "101,103", 103 matches
        // but 10 does not, because the value is split rather than searched as text.
        return server.received().stream().anyMatch(r -> "get_new_messages_receipt".equals(r.operation())
                && WELDER.equals(r.param("welder")) && Arrays.asList(r.param("messages").split(",")).contains(String.valueOf(messageId)));
    }

    @Test
    public void aWelderReadsTheServersMessagesAndConfirmsACutoutWithAPhoto() throws Exception {
        // Long-clicking the welder view opens its context menu; item 96 must start Messages, which
        // is then built from that same intent.
        AccessoryPicker picker = Robolectric.buildActivity(AccessoryPicker.class).setup().get();
        View welderView = picker.findViewById(R.id.welder);
        assertTrue(welderView.isShown());
        welderView.performLongClick();
        chooseFromMenu(96);
        Intent inbox = shadowOf(picker).getNextStartedActivity();
        assertEquals(Messages.class.getName(), inbox.getComponent().getClassName());
        Messages messages = Robolectric.buildActivity(Messages.class, inbox).setup().get();

        // The messages tab: the unread messages, newest first; the one read is shown and its receipt reaches the server.
        TabHost tabs = messages.findViewById(R.id.tabhost);
        // Index 1 is the messages tab; its list fills asynchronously, so the adapter count is
        // polled before the assertion.
        tabs.setCurrentTab(1);
        ListView list = messages.findViewById(R.id.messagelist);
        assertTrue(list.isShown());
        AboutScreenTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals(3, list.getAdapter().getCount());
        // Times of day show on a 24-hour clock (the second message was sent at 13:40 UTC).
        TextView sent = list.getAdapter().getView(1, null, list).findViewById(R.id.joint_item_timestamp);
        // The expected text formats the same instant in the JVM's default zone, so the check holds
        // wherever it runs; in a UTC zone HH gives 13:40:00 rather than 01:40:00.
        assertEquals(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss").withZone(ZoneId.systemDefault())
                .format(Instant.parse("2026-12-10T13:40:00Z")), sent.getText().toString());
        // Item 0 is captured before the click because reading it drops it from the list, which
        // goes from 3 rows to 2.
        PostmanPat.PostmanPatMessage read = (PostmanPat.PostmanPatMessage) list.getAdapter().getItem(0);
        shadowOf(list).performItemClick(0);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.webview).isShown());
        // The receipt is sent after the positive button and reaches the server asynchronously,
        // hence the wait.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AboutScreenTest.waitFor(() -> receipted(read.Id));
        assertTrue(receipted(read.Id));
        assertEquals(2, list.getAdapter().getCount());

        shadowOf(messages).clickMenuItem(R.id.mark_all_as_read);
        // Mark-all-as-read empties the list at once, but the receipts arrive later, so the server
        // is polled until ids 101, 102 and 103 are all recorded.
        assertEquals(0, list.getAdapter().getCount());
        AboutScreenTest.waitFor(() -> receipted(101) && receipted(102) && receipted(103));
        assertTrue(receipted(101) && receipted(102) && receipted(103));

        // The dashboard tab with all the welder's joints; joint 7 (UID 5107) is first and may be cut out.
        tabs.setCurrentTab(0);
        ((Spinner) messages.findViewById(R.id.jointpicker)).setSelection(1);
        // Spinner position 1 lists all joints; the list refreshes only when the main looper runs,
        // so 100 ms of looper time are let pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView joints = messages.findViewById(R.id.pendingjobs);
        assertTrue(joints.isShown());
        assertEquals(3, joints.getAdapter().getCount());
        shadowOf(joints).performItemClick(0);
        // Item 99 of the joint's menu opens the cut-out dialog checked below.
        chooseFromMenu(99);
        AlertDialog cutout = ShadowAlertDialog.getLatestAlertDialog();
        cutout.findViewById(R.id.cutout_button).performClick();
        Intent capture = shadowOf(messages).getNextStartedActivityForResult().intent;
        // The capture started for result leaves exactly one file in the cut-out directory; an
        // 80x60 JPEG is written into it before RESULT_OK is returned with no data, as a camera app
        // would.
        File[] photos = messages.getCutoutDirectory().listFiles();
        assertEquals(1, photos.length);
        try (OutputStream out = new FileOutputStream(photos[0])) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(messages).receiveResult(capture, Activity.RESULT_OK, null);

        // The result brings up a fresh dialog, so the latest one is fetched again.
        cutout = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) cutout.findViewById(R.id.cutout_notes)).setText("Cut at 300 mm ");
        cutout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the follow-up dialog show, whose positive button goes on with the upload.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String thanks = messages.getString(R.string.cutout_thanks);
        // Polls up to 100 times at 50 ms (about 5 s) until the progress dialog has closed and the
        // latest dialog shows the thanks text; the loop also ends on timeout, leaving the asserts
        // below to fail.
        for (int i = 0; i < 100 && (messages.uploadProgressDialog.isShowing()
                || !thanks.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(thanks, String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertFalse(messages.uploadProgressDialog.isShowing());

        StandInServer.Request posted = server.received().stream()
                .filter(r -> "set_cutout_confirmation".equals(r.operation())).findFirst().get();
        // The first set_cutout_confirmation request's body is parsed as UTF-8 JSON; get() throws
        // NoSuchElementException if none was sent.
        JsonObject confirmation = JsonParser.parseString(new String(posted.body(), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(5107, confirmation.get("JRID").getAsInt());
        assertEquals("Cut at 300 mm", confirmation.get("Comments").getAsString());
        assertEquals(WELDER, confirmation.get("Welder").getAsString());
        // The image only has to be present and non-empty; its encoding is not checked.
        assertFalse(confirmation.get("Image").getAsString().isEmpty());
    }

    @Test
    public void aDashboardFormIsFilledAndItsAnswersReachTheServer() throws Exception {
        // The third profile has the smart forms.
        WelderManager.getInstance().setProfile(welder.Profiles[2]);
        // Built with no intent, unlike the first test; the joint list fills asynchronously, so the
        // loop polls up to 100 times at 50 ms until the adapter has a row.
        Messages messages = Robolectric.buildActivity(Messages.class).setup().get();
        ((Spinner) messages.findViewById(R.id.jointpicker)).setSelection(1);
        ListView joints = messages.findViewById(R.id.pendingjobs);
        for (int i = 0; i < 100 && (joints.getAdapter() == null || joints.getAdapter().getCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Joint 7's menu item 97: the profile's dashboard form.
        messages.onContextItemSelected(new JointMenuItem(97, joints, 0));
        PreAssemblyPickerTest.fillAndSave(messages, "EF-FIT-0007");

        // Saving the form leaves requests in the pending queue; each is uploaded synchronously
        // through the service and must return "OK", after which the queue must be empty.
        List<UploadRequest> queue = PendingUploadRepository.getPendingUploads(messages);
        assertFalse(queue.isEmpty());
        UploadService service = Robolectric.setupService(UploadService.class);
        for (UploadRequest request : queue) {
            assertEquals("OK", service.upload(request));
        }
        assertTrue(PendingUploadRepository.getPendingUploads(messages).isEmpty());
        // The first request to the answers path must carry the value entered, and some request
        // must also reach the photo path.
        StandInServer.Request answers = server.received().stream()
                .filter(r -> r.path().endsWith(UploadEndpoints.ANSWER_PATH)).findFirst().get();
        assertTrue(new String(answers.body(), StandardCharsets.UTF_8).contains("EF-FIT-0007"));
        assertTrue(server.received().stream().anyMatch(r -> r.path().endsWith(UploadEndpoints.PHOTO_PATH)));
    }

    // A ResolveInfo naming a fake camera package and activity; only these fields are set.
    private static ResolveInfo camera() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.camera";
        info.activityInfo.name = "com.example.camera.Capture";
        return info;
    }

    /** Robolectric's own TabHost shadow adds no tab views to the TabWidget; these let the real TabHost run. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    // An empty shadow listed in @Config beside RealTabHost, so Robolectric runs TabSpec's real
    // code in place of its built-in shadow.
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    // A RoboMenuItem that also returns an AdapterContextMenuInfo, so onContextItemSelected
    // receives the chosen row as a real context menu would supply it.
    private static class JointMenuItem extends org.robolectric.fakes.RoboMenuItem {
        private final android.view.ContextMenu.ContextMenuInfo info;

        JointMenuItem(int id, android.widget.ListView list, int position) {
            super(id);
            // The list is the target view, and the position serves as both position and id.
            info = new android.widget.AdapterView.AdapterContextMenuInfo(list, position, position);
        }

        @Override
        public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
            return info;
        }
    }
}
