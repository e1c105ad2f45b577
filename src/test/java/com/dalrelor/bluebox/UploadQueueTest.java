package com.dalrelor.bluebox;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dalrelor.bluebox.exceptions.UploadServiceException;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.State;
import com.dalrelor.bluebox.objects.UploadRequest;
import com.dalrelor.bluebox.objects.Welder.Welder;
import com.dalrelor.bluebox.repositories.PendingUploadRepository;
import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.UUID;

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

import standin.StandInServer;

/**
 * The upload job: a finished weld is archived into the queue for the logged-in welder's server,
 * and UploadService sends it to that server, which keeps it; the queue is then empty. A reply the
 * app does not accept leaves the archive queued and is shown as the error.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploadQueueTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private StandInServer server;
    private Application context;

    @Before
    public void startServer() throws Exception {
        Path folder = data.getRoot().toPath();
        Files.createDirectories(folder.resolve("welders"));
        try (java.util.stream.Stream<Path> welders = Files.list(Paths.get("stubs/server/sample-data/welders"))) {
            for (Path welder : (Iterable<Path>) welders::iterator) {
                Files.copy(welder, folder.resolve("welders").resolve(welder.getFileName()));
            }
        }
        server = StandInServer.start(folder, 0);
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        WelderManager.getInstance().logout();
        server.close();
    }

    /** Logs the welder in and archives a finished weld through the app's own path. */
    private UploadRequest archiveWeld(Welder welder) throws Exception {
        WelderManager.getInstance().login(welder);
        WelderManager.getInstance().setProfile(welder.Profiles[0]);
        State state = State.load("BOX1", context, true);
        Common.submitUpload(context, new Gson(), state, 12, new byte[]{0x12, 0x34, 0x56}, false);

        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(UploadService.class.getName(), started.getComponent().getClassName());

        List<UploadRequest> queue = PendingUploadRepository.getPendingUploads(context);
        assertEquals(1, queue.size());
        return queue.get(0);
    }

    @Test
    public void archivedWeldReachesTheServerAndLeavesTheQueue() throws Exception {
        Welder welder = WelderManager.getInstance().fetchWelderByCredentials(server.url(), "alex", "weld-1001");
        UploadRequest request = archiveWeld(welder);
        File archive = request.getFile();
        byte[] sent = Files.readAllBytes(archive.toPath());

        UploadService service = Robolectric.setupService(UploadService.class);
        assertEquals("OK", service.upload(request));

        Path kept = server.dataFolder().resolve("uploads").resolve(welder.Reference).resolve(archive.getName());
        assertArrayEquals(sent, Files.readAllBytes(kept));
        assertFalse(archive.exists());
        assertTrue(PendingUploadRepository.getPendingUploads(context).isEmpty());
    }

    @Test
    public void refusedUploadStaysQueued() throws Exception {
        Welder welder = WelderManager.getInstance().fetchWelderByCredentials(server.url(), "alex", "weld-1001");
        // A welder the server does not know: it refuses the archive.
        welder.Reference = UUID.randomUUID().toString();
        UploadRequest request = archiveWeld(welder);

        UploadService service = Robolectric.setupService(UploadService.class);
        try {
            service.upload(request);
            fail("The refused upload was taken as sent");
        } catch (UploadServiceException e) {
            // The server's reply is what the user is shown.
            assertTrue(e.getUserMessage(), e.getUserMessage().startsWith("ERROR"));
        }

        assertTrue(request.getFile().exists());
        assertEquals(1, PendingUploadRepository.getPendingUploads(context).size());
        assertFalse(Files.exists(server.dataFolder().resolve("uploads")));
    }
}
