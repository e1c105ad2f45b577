package com.dalrelor.bluebox.managers;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.dalrelor.bluebox.Fragments.AIResultsDialogFragment;
import com.dalrelor.bluebox.R;
import com.dalrelor.bluebox.helpers.BoxHighlightHelper;
import com.dalrelor.bluebox.helpers.GsonHelper;
import com.dalrelor.bluebox.interactors.recognition.ResultAggregator;
import com.dalrelor.bluebox.objects.MachineLearningResults;
import com.dalrelor.bluebox.objects.Welder.Welder;
import com.dalrelor.bluebox.objects.Welder.WelderProfile;
import com.dalrelor.bluebox.objects.airesult.AIResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.InspectEndpoints;
import standin.StandInServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An AI photo check: the photo goes to the stand-in server for the models the welder's profile
 * enables, the failed check is put into words, and the results dialog shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class AIPhotoCheckTest {

    public static class HostActivity extends FragmentActivity implements AIResultsDialogFragment.AIResultsDialogListener {
        int positiveClicks;

        @Override
        public void onPositiveClick() {
            positiveClicks++;
        }

        @Override
        public void onNeutralClick() {
        }
    }

    @Test
    public void failedScrapingCheckIsShown() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try (StandInServer server = new StandInServer(Paths.get("stubs/server/sample-data"))) {
            InspectEndpoints.register(server);
            server.listen(0);

            WelderProfile profile = new WelderProfile();
            profile.MachineLearningFeatures = 48L; // SCRAPING and FITTINGEDGE
            WelderManager.getInstance().login(new Welder());
            WelderManager.getInstance().setProfile(profile);
            Set<String> models = InferenceClient.getEnabledModelNames("Coupler");
            assertEquals(new HashSet<>(Arrays.asList("scraping", "fittingedge")), models);

            File photo = new File(context.getFilesDir(), "photo_primary.jpg");
            Files.copy(Paths.get("src/main/res/raw/camera_kit_frame.jpg"), photo.toPath());
            InferenceClient client = new InferenceClient(GsonHelper.createDateGson(),
                    MachineLearningFactoryProvider.createInteractorFactory(() -> context), server.url());
            AIResult[] answer = new AIResult[1];
            CountDownLatch done = new CountDownLatch(1);
            UUID tag = UUID.randomUUID();
            client.sendMachineLearningRequest(context, tag, UUID.randomUUID(), null, photo, 1, null, models,
                    new InferenceClient.MachineLearningCallback() {
                        @Override
                        public void onSuccess(UUID completionTag, AIResult mlResult) {
                            answer[0] = mlResult;
                            done.countDown();
                        }

                        @Override
                        public void onHttpError(UUID completionTag, int statusCode, String httpErrorBody) {
                            done.countDown();
                        }

                        @Override
                        public void onFailure(UUID completionTag, Exception ex) {
                            done.countDown();
                        }
                    });
            assertTrue(done.await(30, TimeUnit.SECONDS));
            StandInServer.Request sent = server.received().get(server.received().size() - 1);
            assertArrayEquals(Files.readAllBytes(photo.toPath()), sent.body());
            assertEquals(null, answer[0].results.pipe_filter); // not enabled, so not asked for

            MachineLearningResults mlResults = new MachineLearningResults();
            mlResults.reset();
            mlResults.excludedModels = new HashSet<>();
            mlResults.selectedModels = models;
            List<Pair<Integer, AIResult>> results = new ArrayList<>();
            results.add(Pair.create(0, answer[0]));
            ResultAggregator.AggregateResult aggregate = client.createInteractor(models, tag, models, mlResults, results);
            assertEquals(new HashSet<>(Arrays.asList("scraping")), aggregate.codes);
            String message = client.runInteractor(context, mlResults, aggregate);
            assertTrue(message.contains(context.getString(R.string.machinelearning_model_description_scraping)));

            HostActivity activity = Robolectric.setupActivity(HostActivity.class);
            BoxHighlightHelper.TextOverlayCollection overlays = new BoxHighlightHelper.TextOverlayCollection();
            overlays.add(0, aggregate.coordinates.get(0));
            ArrayList<kotlin.Pair<Integer, String>> images = new ArrayList<>();
            images.add(new kotlin.Pair<>(0, photo.getPath()));
            AIResultsDialogFragment dialogFragment = AIResultsDialogFragment.newInstance(
                    "AI photo check", message, images, overlays, false, 3, activity);
            dialogFragment.show(activity.getSupportFragmentManager(), "ai");
            shadowOf(Looper.getMainLooper()).idle();

            AlertDialog dialog = (AlertDialog) dialogFragment.getDialog();
            assertEquals(message, ((TextView) dialog.findViewById(R.id.description)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, activity.positiveClicks);
            assertFalse(dialog.isShowing());
        }
    }
}
