package com.dalrelor.bluebox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;

import com.dalrelor.bluebox.helpers.BlueBoxApplication;
import com.dalrelor.bluebox.helpers.FileHelper;
import com.dalrelor.bluebox.helpers.GsonHelper;
import com.dalrelor.bluebox.interactors.WeldInteractorCallbacks;
import com.dalrelor.bluebox.managers.PostmanPat;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.objects.State;
import com.dalrelor.bluebox.objects.UploadRequest;
import com.dalrelor.bluebox.objects.Welder.Welder;
import com.dalrelor.bluebox.repositories.FormStorage;
import com.dalrelor.bluebox.repositories.PendingUploadRepository;
import com.dalrelor.bluebox.repositories.SmartFormRepository;
import com.dalrelor.bluebox.repositories.SmartFormRepositoryInteractor;
import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;
import uk.co.elririx.smartforms.model.SmartForm;
import uk.co.elririx.smartforms.model.SmartFormResult;

/**
 * The upload queue: a finished weld archived and a dashboard form saved for the logged-in welder's
 * server reach that server, which keeps them, both through the UploadService the app starts and
 * through "Send jobs" in the toolbar's menu; the queue is then empty. An upload the server refuses
 * stays queued, and "Send jobs" shows the server's error.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadQueueTest {
    /**
     * A new server is started before each test and closed after it, so no test sees another's
     * uploads.
     */
    private StandInServer server;
    private BlueBoxApplication context;
    private Welder welder;
    /**
     * Set by queueWeldAndForm from the queued file on disk, so assertReceived can check the server
     * stored those exact bytes.
     */
    private byte[] archive;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(AboutScreenTest.copySampleData(), 0);
        context = (BlueBoxApplication) RuntimeEnvironment.getApplication();
        AboutScreenTest.grantPermissions(context);
        welder = WelderManager.getInstance().fetchWelderByCredentials(server.url(), "alex", "weld-1001");
    }

    @After
    public void stopServer() {
        // WelderManager is a singleton, so logging out stops the logged-in welder from carrying
        // into the next test.
        WelderManager.getInstance().logout();
        server.close();
    }

    /** Archives a finished weld and saves a dashboard form's answers, as the app does; returns the service the app starts. */
    private Intent queueWeldAndForm() throws Exception {
        // The save, login and profile steps come first because the archive and form are queued for
        // the current welder and profile; the second test shows submitUpload takes the welder
        // reference from this logged-in object.
        WelderManager.getInstance().saveWelder(welder, context);
        WelderManager.getInstance().login(welder);
        WelderManager.getInstance().setProfile(welder.Profiles[0]);
        Common.submitUpload(context, new Gson(), State.load("BOX1", context, true), 12, new byte[]{0x12, 0x34, 0x56}, false);
        // At this point the archive is the only queued item, so index 0 is its file.
        archive = Files.readAllBytes(PendingUploadRepository.getPendingUploads(context).get(0).getFile().toPath());

        SmartForm form = new SmartForm();
        form.Reference = "site-check";
        form.Name = "Site check";
        SmartFormResult answers = new SmartFormResult(form);
        answers.AnswerPayload = "{\"weather\":\"dry\"}";
        PostmanPat.PostmanPatJoint joint = new PostmanPat.PostmanPatJoint();
        joint.Ref = "joint-7";
        SmartFormRepository forms = new SmartFormRepository(new FormStorage(Common.getWeldersFolder(context), welder.Profiles[0]),
                DebugLog.getInstance(), GsonHelper.createIsoGson(), context);
        PendingUploadRepository.saveSmartFormUpload(context,
                new WeldInteractorCallbacks.WeldInteractorResult(answers, joint, welder, welder.Profiles[0]),
                new SmartFormRepositoryInteractor(forms, GsonHelper.createIsoGson(), DebugLog.getInstance()), GsonHelper.createIsoGson());
        // The queue now holds the archive and the form's answers.
        assertEquals(2, PendingUploadRepository.getPendingUploads(context).size());

        // Queueing made the app start the upload service as a side effect; this is the earliest
        // service start Robolectric recorded.
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(UploadService.class.getName(), started.getComponent().getClassName());
        return started;
    }

    /** The stand-in kept the archive for the welder and the form's answers; nothing is left queued. */
    private void assertReceived() throws Exception {
        // The server files archives in a folder named by the welder's reference; findFirst assumes
        // exactly one archive was sent.
        Path uploads = server.dataFolder().resolve("uploads").resolve(welder.Reference);
        try (java.util.stream.Stream<Path> kept = Files.list(uploads)) {
            assertArrayEquals(archive, Files.readAllBytes(kept.findFirst().get()));
        }
        // The answers file may sit at any depth under smartform, so the whole tree is walked.
        try (java.util.stream.Stream<Path> kept = Files.walk(server.dataFolder().resolve("smartform"))) {
            Path answers = kept.filter(p -> p.endsWith("answers.json")).findFirst().get();
            assertEquals("{\"weather\":\"dry\"}", new String(Files.readAllBytes(answers)));
        }
        assertTrue(PendingUploadRepository.getPendingUploads(context).isEmpty());
    }

    /**
     * Polls up to 400 times, 50 ms apart (about 20 seconds), idling the main looper each round so
     * results posted from background threads get run. The last idle runs work posted in the final
     * round. A timeout does not fail here; the caller's assertions catch it.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theStartedServiceSendsTheQueue() throws Exception {
        Intent started = queueWeldAndForm();
        // Runs onCreate and then onStartCommand with flags 0 and start id 1, as the system would
        // for the started intent.
        Robolectric.buildService(UploadService.class, started).create().startCommand(0, 1);
        waitFor(() -> PendingUploadRepository.getPendingUploads(context).isEmpty());
        assertReceived();
    }

    /** Long-presses the box list's toolbar and picks "Send jobs"; returns the alert shown when sending ends. */
    private AlertDialog sendJobs() throws InterruptedException {
        AccessoryPicker picker = Robolectric.buildActivity(AccessoryPicker.class).setup().get();
        // A long press on the top toolbar opens its menu as an AlertDialog whose list items are
        // MenuItems.
        picker.findViewById(R.id.toolbar_top).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        int item = 0;
        while (!context.getString(R.string.sendjobs).equals(((MenuItem) menu.getListView().getAdapter().getItem(item)).getTitle().toString())) item++;
        shadowOf(menu).clickOnItem(item);
        // Sending first shows a ProgressDialog, so the wait ends only when a dialog that is
        // neither the menu nor the progress one is on top.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != menu && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void sendJobsSendsTheQueueAndShowsARefusal() throws Exception {
        queueWeldAndForm();
        assertEquals(context.getString(R.string.jobssent), shadowOf(sendJobs()).getMessage().toString());
        assertReceived();

        // A weld archived for a welder the server does not know: it refuses the archive, which stays queued.
        String reference = welder.Reference;
        // A random reference is unknown to the server. Setting it just for this submitUpload files
        // the new archive under that welder, and the real reference is restored right after.
        welder.Reference = UUID.randomUUID().toString();
        Common.submitUpload(context, new Gson(), State.load("BOX1", context, true), 13, new byte[]{0x12}, false);
        welder.Reference = reference;
        String shown = shadowOf(sendJobs()).getMessage().toString();
        // The shown text is passed as the failure message so a wrong alert is visible in the test
        // output.
        assertTrue(shown, shown.startsWith("ERROR"));
        List<UploadRequest> queue = PendingUploadRepository.getPendingUploads(context);
        // Only the refused archive is left; the earlier archive and form were removed after they
        // were sent.
        assertEquals(1, queue.size());
        assertTrue(queue.get(0).getFile().exists());
    }
}
