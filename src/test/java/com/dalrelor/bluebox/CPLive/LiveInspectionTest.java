package com.dalrelor.bluebox.CPLive;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.dalrelor.bluebox.CPLive.network.HttpLiveInspectTransport;
import com.dalrelor.bluebox.CPLive.network.LiveInspectApiClient;
import com.dalrelor.bluebox.Fragments.InspectionResultPresenter;
import com.dalrelor.bluebox.ViewModels.InspectionResultPresenterViewModel;
import com.dalrelor.bluebox.helpers.NetworkStatus;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.objects.LiveInspect;
import com.dalrelor.bluebox.objects.State;
import com.dalrelor.bluebox.objects.Welder.Welder;
import com.dalrelor.bluebox.objects.Welder.WelderProfile;
import com.dalrelor.bluebox.objects.WelderFeatures;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import standin.InspectEndpoints;
import standin.StandInServer;
import uk.co.elririx.cpstatus.helpers.NetworkHelper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A live inspection for a welder whose profile enables it, through CPLiveInteractor against the
 * stand-in server: availability, photo upload and status polling, then the non-conformant result
 * dialog, where Abort can be taken back and Accept ends in RETRY.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveInspectionTest {

    public static class HostActivity extends FragmentActivity implements InspectionResultPresenter.ResultListener {
        final List<InspectionResultPresenter.UserAction> actions = new ArrayList<>();

        @Override
        public void onResultAction(InspectionResultPresenter.UserAction action, InspectionResultPresenter presenter) {
            actions.add(action);
        }
    }

    private static final NetworkStatus CONNECTED = new NetworkStatus() {
        @Override
        public boolean isConnected() {
            return true;
        }

        @Override
        public Pair<Integer, NetworkHelper.MobileNetworkClass> getNetworkDetails() {
            return null;
        }
    };

    @Test
    public void nonConformantResultIsShownWithItsChoices() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(context).build());
        } catch (IllegalStateException alreadySet) {
            // The application has set it.
        }

        try (StandInServer server = new StandInServer(Paths.get("stubs/server/sample-data"))) {
            InspectEndpoints inspect = InspectEndpoints.register(server);
            server.listen(0);

            Welder welder = new Welder();
            welder.Reference = "5a7c3e12-9d4b-4f6a-8c2e-3b4d5e6f7a03";
            welder.Server = server.url();
            WelderProfile profile = new WelderProfile();
            profile.Reference = "6b8d4f23-0e5c-4a7b-9d3f-4c5e6f7a8b31";
            profile.Features = 8L; // CONTROLPOINTLIVE
            WelderManager.getInstance().login(welder);
            WelderManager.getInstance().setProfile(profile);

            State state = new State("01:02:03:04:05:04");
            File[] photos = new File[3];
            for (int i = 0; i < photos.length; i++) {
                photos[i] = Common.getPhotoFile(state, i, context);
                Files.write(photos[i].toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
            }

            ICPLiveInteractor interactor = CPLiveInteractor.create(
                    new LiveInspectApiClient(HttpLiveInspectTransport.create(WelderManager.getInstance())),
                    state, DebugLog.getInstance(),
                    WelderManager.getInstance().hasWelderFeature(WelderFeatures.CONTROLPOINTLIVE));
            List<ICPLiveInteractor.CPLiveStatus> statuses = new ArrayList<>();
            interactor.performInspection(
                    LiveInspect.create(photos[0], photos[1], photos[2], Common.getPhotoFile(state, 4, context)),
                    CONNECTED, (status, i) -> statuses.add(status));

            assertEquals(ICPLiveInteractor.CPLiveStatus.AVAILABLE, statuses.get(0));
            assertTrue(statuses.contains(ICPLiveInteractor.CPLiveStatus.UPLOADED));
            assertEquals(ICPLiveInteractor.CPLiveStatus.INSPECTION_COMPLETE, statuses.get(statuses.size() - 1));
            // The server has the left-hand photo the welder took.
            assertArrayEquals(Files.readAllBytes(photos[1].toPath()),
                    inspect.photos(interactor.getInspectionState().jobReference.toString()).get(21));

            HostActivity activity = Robolectric.setupActivity(HostActivity.class);
            InspectionResultPresenter.newInstance(new InspectionResultPresenterViewModel(
                    interactor.getInspectionResult(), state, true, activity, welder))
                    .show(activity.getSupportFragmentManager(), "result");
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(result.isShowing());

            // Abort asks first; declining returns to the result.
            result.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog confirmAbort = ShadowAlertDialog.getLatestAlertDialog();
            confirmAbort.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(result.isShowing());
            assertTrue(activity.actions.isEmpty());

            // Accept asks to retry with a new accessory; confirming reports RETRY once.
            result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(InspectionResultPresenter.UserAction.RETRY), activity.actions);
            assertFalse(result.isShowing());
        }
    }
}
