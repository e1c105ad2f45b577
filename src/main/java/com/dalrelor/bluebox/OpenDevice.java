/*
 * Runs one weld session with a connected control box over a Bluetooth stream. A daemon reader
 * thread parses the box's frames and posts each to the UI thread. There handleCommand saves it as
 * the pending command in the per-device State, dispatches it, and answers with a frame of the same
 * command code; replying clears the pending command, and the status line follows. An add-photo
 * command opens the camera and is acknowledged only after the optional AI check and live
 * inspection have run in turn. Sync, deactivation and record-stream commands feed the report
 * payload, the server and the upload queue, and the activity result tells the caller which mode or
 * session follows.
 */
package com.dalrelor.bluebox;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.core.util.Pair;

import com.dalrelor.bluebox.CPLive.CPLiveInteractor;
import com.dalrelor.bluebox.CPLive.ICPLiveInteractor;
import com.dalrelor.bluebox.CPLive.network.HttpLiveInspectTransport;
import com.dalrelor.bluebox.CPLive.network.LiveInspectApiClient;
import com.dalrelor.bluebox.FakeBox.FrameCodec;
import com.dalrelor.bluebox.Fragments.AIResultsDialogFragment;
import com.dalrelor.bluebox.Fragments.InspectionResultPresenter;
import com.dalrelor.bluebox.ViewModels.InspectionResultPresenterViewModel;
import com.dalrelor.bluebox.controlboxdialog.ControlBoxDialogInteractor;
import com.dalrelor.bluebox.di.ActivityModule;
import com.dalrelor.bluebox.di.OpenDeviceInjector;
import com.dalrelor.bluebox.gallery.PhotoAdapter2;
import com.dalrelor.bluebox.helpers.BaseBlueBoxActivity;
import com.dalrelor.bluebox.helpers.BoxHighlightHelper;
import com.dalrelor.bluebox.helpers.ByteUtils;
import com.dalrelor.bluebox.helpers.ConnectivityNetworkStatus;
import com.dalrelor.bluebox.interactors.BlueBoxCommandInterpreter;
import com.dalrelor.bluebox.interactors.ExperimentalFeature;
import com.dalrelor.bluebox.interactors.ExperimentalFeatureFlags;
import com.dalrelor.bluebox.interactors.recognition.ResultAggregator;
import com.dalrelor.bluebox.managers.InferenceClient;
import com.dalrelor.bluebox.managers.JobLocation;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.BoxFeatures;
import com.dalrelor.bluebox.objects.ByteRecord;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.objects.GeoFix;
import com.dalrelor.bluebox.objects.LiveInspect;
import com.dalrelor.bluebox.objects.MachineLearningResults;
import com.dalrelor.bluebox.objects.Photo;
import com.dalrelor.bluebox.objects.PhotoCaptureMetaData;
import com.dalrelor.bluebox.objects.PhotoTypes;
import com.dalrelor.bluebox.objects.ReportPayload;
import com.dalrelor.bluebox.objects.State;
import com.dalrelor.bluebox.objects.WelderFeatures;
import com.dalrelor.bluebox.objects.Welder.WelderProfile;
import com.dalrelor.bluebox.objects.airesult.AIResult;
import com.dalrelor.bluebox.repositories.FormStorage;
import com.dalrelor.bluebox.repositories.SmartFormRepository;
import com.dalrelor.bluebox.smartform.net.JointManagerUrls;
import com.dalrelor.smartscan.Objects.ScanPayload;
import com.dalrelor.smartscan.SmartScanManager;
import com.google.gson.Gson;

import org.apache.commons.lang3.EnumUtils;

import bluetooth.DeviceInformation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import java9.util.Optional;
import java9.util.concurrent.CompletableFuture;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import uk.co.elririx.camera.CameraMode;
import uk.co.elririx.camera.PhotoOptions;
import uk.co.elririx.camera.PhotoOptionsBuilder;
import uk.co.elririx.camera.TakePhotoResult;
import uk.co.elririx.camera.view.activity.TakePhotoActivity;

/**
 * The weld session with the connected box. The box leads: each of its frames (01 len cmd data 04)
 * is handled here and answered with a frame of the same command.
 */
public class OpenDevice extends BaseBlueBoxActivity implements PhotoAdapter2.PhotoActions, PhotoAdapter2.WeldSettings,
        InspectionResultPresenter.ResultListener, AIResultsDialogFragment.AIResultsDialogListener {

    public static final String EXTRA_REQUEST_DEACTIVATION = "OpenDevice.REQUEST_DEACTIVATION";
    public static final String EXTRA_PRE_ASSEMBLY_SMARTFORM = "OpenDevice.PRE_ASSEMBLY_SMARTFORM";

    /**
     * Request code for the camera activity; onActivityResult ignores any other code.
     */
    private static final int REQUEST_TAKE_PHOTOS = 1;

    // Results read by AccessoryPicker: CP-mode banner, customer-mode banner, form reset and new session
    private static final int RESULT_CP_MODE = 2;
    private static final int RESULT_CUSTOMER_MODE = 4;
    private static final int RESULT_NEW_SESSION = 5;

    /**
     * Command codes sent by the box. Each reply reuses the code of the command it answers, built
     * by FrameCodec.
     */
    private static final byte COMMAND_SYNC_CLASSIC = 0x20;
    private static final byte COMMAND_SYNC_EXTENDED = 0x50;
    private static final byte COMMAND_PREPARE = 0x48;
    private static final byte COMMAND_ADD_PHOTO = 0x24;
    private static final byte COMMAND_SHOW_DIALOG = 0x52;
    private static final byte COMMAND_RECORD_STREAM = 0x46;
    private static final byte COMMAND_DEACTIVATION = 0x51;
    /**
     * RS splits the fields of an extended sync and separates the version from the feature byte in
     * the sync reply. The 1A byte ends the unframed weld record that follows a record stream
     * command.
     */
    private static final byte RECORD_SEPARATOR = 0x1E;
    private static final byte END_OF_RECORD = 0x1A;

    /**
     * These four fields are set by the injector early in onCreate, before the reader thread
     * starts, so no frame handler sees them unset.
     */
    Gson gson;
    ControlBoxDialogInteractor controlBoxDialogInteractor;
    ExperimentalFeatureFlags interactor;
    InferenceClient inferenceClient;

    private BluetoothConnection connection;
    private OutputStream output;
    private Thread reader;
    /**
     * Held in a field so that onDestroy removes the same listener instance that onCreate added; a
     * second method reference would be a different object.
     */
    private final BluetoothConnectionReceiver.DisconnectCallback disconnectCallback = this::onBoxDisconnected;
    /**
     * Per-device session state, loaded by the box's address; it holds the pending command, the
     * weld type and the photo stage.
     */
    private State state;
    /**
     * Set only by a sync; a classic sync leaves it null.
     */
    private SyncData syncData;
    /**
     * Taken from the launching intent; it decides whether TOGGLE_CP_MODE stays in the features
     * offered at sync.
     */
    private boolean requestDeactivation;

    private TextView nameView;
    private TextView statusView;
    private ListView photoList;
    private TextView lastCommandView;
    private PhotoAdapter2 photoAdapter;
    private SmartScanManager smartScanManager;

    private ICPLiveInteractor liveInteractor;
    /**
     * Continues the chain after the live inspection; kept so the result presenter's continue
     * action can resume it.
     */
    private ConnectionCallback liveCallback;
    /**
     * Continues the chain after the AI results dialog; it stays null when the dialog is shown
     * again after the screen is recreated.
     */
    private ConnectionCallback aiCallback;

    /**
     * What runs once a check of the joint's photos is over.
     */
    public interface ConnectionCallback {
        void onComplete();
    }

    /**
     * The box's details from an extended sync: version, features, manufacturer, model, firmware
     * and serial, separated by RS.
     */
    private static class SyncData implements ByteRecord {
        /**
         * Fields in the order received. Indexes 0 and 1 hold the version and the features, which
         * no getter returns.
         */
        private final List<String> parts = new ArrayList<>();

        SyncData(byte[] data) {
            for (byte[] part : ByteUtils.splitBytes(data, RECORD_SEPARATOR)) {
                parts.add(new String(part, StandardCharsets.UTF_8));
            }
        }

        /**
         * A short record yields empty strings, not an exception. For example, three fields give a
         * manufacturer but an empty model, firmware and serial.
         */
        private String get(int index) {
            return index < parts.size() ? parts.get(index) : "";
        }

        @Override
        public String getManufacturer() {
            return get(2);
        }

        @Override
        public String getModel() {
            return get(3);
        }

        @Override
        public String getFirmwareVersion() {
            return get(4);
        }

        String getSerialNumber() {
            return get(5);
        }
    }

    /**
     * The data between the command and the trailing 04 of a frame, or null when it has none.
     */
    public static List<Byte> extractPayload(List<Byte> frame) {
        // Frames shorter than five bytes carry no data. Example: 01 03 48 AA BB 04 has six bytes,
        // and subList(3, 5) gives AA BB.
        if (frame == null || frame.size() <= 4) {
            return null;
        }
        return new ArrayList<>(frame.subList(3, frame.size() - 1));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_device);

        // Injection comes first because the handlers and the SmartScan listener rely on the
        // injected fields.
        OpenDeviceInjector.builder()
                .component(application.component)
                .dialogModule(new ActivityModule(this))
                .build()
                .injectMembers(this);

        requestDeactivation = getIntent().getBooleanExtra(EXTRA_REQUEST_DEACTIVATION, false);
        connection = application.connection;
        // No open connection means no session; the activity closes before loading state or opening
        // streams.
        if (connection == null) {
            finish();
            return;
        }
        state = State.load(connection.getAddress(), this);
        application.addBluetoothListener(disconnectCallback);

        setStatusView(findViewById(R.id.toolbar_top));
        statusView = findViewById(R.id.open_device_status);
        nameView = findViewById(R.id.open_device_name);
        nameView.setText(connection.getDeviceName());
        lastCommandView = findViewById(R.id.open_device_last_command);

        photoList = findViewById(R.id.open_device_photos);
        // The adapter takes this activity three times: as context, as photo actions and as weld
        // settings.
        photoAdapter = new PhotoAdapter2(this, this, this);
        photoList.addFooterView(photoAdapter.getFooter());
        photoList.setAdapter(photoAdapter);
        // The primary action stays off until onListLoaded finds the state past the photo stage.
        photoAdapter.disablePrimary();
        loadPhotos();
        updateStatus();
        smartScanManager = new SmartScanManager(true, getSupportFragmentManager(), new SmartScanManager.ResponseListener() {
            @Override
            public void sendData(byte[] data) {
                // SmartScan supplies whole frames, which go to the box through the same
                // synchronized send.
                send(Common.toByteList(data, 0, data.length));
            }

            @Override
            public void onExitDataEntryMode() {
                ReportPayload.getInstance().smartScanUsed = true;
            }

            @Override
            public void onMultiScanOpened() {
            }

            @Override
            public void onMultiScanClosed() {
            }
        });

        // The streams open and the reader starts last, once the views, state and SmartScan manager
        // exist, because the first frame handled touches all of them. If either stream fails to
        // open, the screen closes.
        try {
            output = connection.openOutputStream();
            final InputStream input = connection.openInputStream();
            reader = new Thread(() -> readFrames(input), "OpenDevice.reader");
            // A daemon thread does not keep the process alive when the session ends.
            reader.setDaemon(true);
            reader.start();
        } catch (IOException e) {
            DebugLog.logException(this, e);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        application.removeBluetoothListener(disconnectCallback);
        if (reader != null) {
            reader.interrupt();
        }
        // liveInteractor is created only once a live inspection has begun, so it may still be null
        // here.
        if (liveInteractor != null) {
            liveInteractor.stop();
        }
        super.onDestroy();
    }

    /**
     * The link to the box has dropped and the application has closed it: the user is told and
     * this screen closes.
     */
    private void onBoxDisconnected() {
        // Posted to the UI thread, because the toast and finish must run there whichever thread
        // reports the drop.
        runOnUiThread(() -> {
            Toast.makeText(this, R.string.bluetooth_disconnected, Toast.LENGTH_LONG).show();
            finish();
        });
    }

    /**
     * Reads the box's frames until the stream ends. After a record stream command the box sends
     * the weld record unframed, ended by 1A.
     */
    private void readFrames(InputStream input) {
        try {
            int start;
            while ((start = input.read()) != -1) {
                // Bytes before a frame start are skipped, so the reader can resynchronise on the
                // next 01.
                if (start != 0x01) {
                    continue;
                }
                // The length byte counts the command plus its data. Example: a length of 3 leaves
                // two data bytes, and a length of 0 gives an empty array rather than a negative
                // size.
                int length = input.read() & 0xFF;
                byte command = (byte) input.read();
                byte[] data = new byte[Math.max(length - 1, 0)];
                for (int i = 0; i < data.length; i++) {
                    data[i] = (byte) input.read();
                }
                // The trailing byte is read and dropped without a check.
                input.read(); // 04
                logFrame("Box", command, data);
                // A new data array is made for each frame, so the posted handler never sees bytes
                // from a later frame.
                runOnUiThread(() -> handleCommand(command, data));

                // The acknowledgement for the record stream is posted above, and the reader goes
                // straight on to read the raw record. submitRecord therefore runs on this reader
                // thread, and no further frames are read until it returns.
                if (command == COMMAND_RECORD_STREAM) {
                    ByteArrayOutputStream record = new ByteArrayOutputStream();
                    int b;
                    // The record ends at 1A or at the end of the stream, whichever comes first;
                    // the 1A itself is not kept.
                    while ((b = input.read()) != -1 && b != END_OF_RECORD) {
                        record.write(b);
                    }
                    logFrame("Box", END_OF_RECORD, record.toByteArray());
                    submitRecord(record.toByteArray());
                }
            }
        } catch (IOException e) {
            DebugLog.logDebug(this, "Box stream closed: " + e.getMessage());
        }
    }

    /**
     * Each frame goes into the app's comms log, under the name of its command.
     */
    private void logFrame(String from, byte command, byte[] data) {
        // Entries hold the time, the sender with the command's readable name, and the data bytes
        // only.
        application.enqueueLog(new Pair<>(new Date(), new Pair<>(String.format("%s %s", from, BlueBoxCommandInterpreter.getCommandName(command)),
                Common.toByteList(data, 0, data.length))));
    }

    /**
     * Synchronized because frames are sent from the UI thread, the deactivation thread and dialog
     * callbacks, and two frames must not interleave on the stream. The caller must pass a whole
     * frame, since byte 2 is taken as the command and the last byte as the trailer.
     */
    private synchronized void send(List<Byte> frame) {
        byte[] data = ByteUtils.listToByteArray(frame);
        logFrame("App", data[2], Arrays.copyOfRange(data, 3, data.length - 1));
        try {
            output.write(data);
            output.flush();
        } catch (IOException e) {
            DebugLog.logException(this, e);
        }
    }

    private void reply(byte command, byte... data) {
        byte[] frame = FrameCodec.buildFrame(command, data);
        send(Common.toByteList(frame, 0, frame.length));
        // Pings never become the pending command, so answering one must not clear a different
        // pending command.
        if (command != BlueBoxCommandInterpreter.COMMAND_PING) {
            state.clearLastCommand(this);
        }
        // Posted because reply is also called from worker threads, while updateStatus touches a
        // view.
        runOnUiThread(this::updateStatus);
    }

    private void handleCommand(byte command, byte[] data) {
        // Frames still queued while the screen closes are dropped without a reply.
        if (isFinishing()) {
            return;
        }
        lastCommandView.setText(BlueBoxCommandInterpreter.getCommandName(command));
        if (command != BlueBoxCommandInterpreter.COMMAND_PING) {
            // The command is saved before dispatch, so the status shows that the box is waiting
            // until a reply clears it. This saved value also decides whether a camera result must
            // be acknowledged.
            state.saveLastCommand(this, command, data);
        }
        updateStatus();

        // Command codes 0x60 to 0x70, both ends included, belong to the SmartScan data entry
        // protocol.
        if (command >= 0x60 && command <= 0x70) {
            handleSmartScan(command, data);
            return;
        }
        switch (command) {
            case COMMAND_SYNC_CLASSIC:
                onSync(command, null, WeldType.Buttfusion);
                break;
            case COMMAND_SYNC_EXTENDED:
                onSync(command, new SyncData(data), WeldType.Electrofusion);
                break;
            case COMMAND_PREPARE:
                // A prepare starts a fresh joint: temporary files and state are cleared, and the
                // list reloads before the box gets its answer.
                Common.clearTempFiles(state, this);
                state.reset(this);
                loadPhotos();
                reply(command);
                break;
            case COMMAND_ADD_PHOTO:
                // No reply is sent yet; onActivityResult acknowledges once the photos are taken
                // and checked.
                takePhotos(PhotoTypes.captureStagesFor(state.getWeldType()));
                break;
            case COMMAND_SHOW_DIALOG:
                // The interactor hands back a complete response frame. The callback is a Kotlin
                // function, so it returns Unit.
                controlBoxDialogInteractor.handleShowDialog(data, response -> {
                    send(response);
                    state.clearLastCommand(this);
                    runOnUiThread(this::updateStatus);
                    return kotlin.Unit.INSTANCE;
                });
                break;
            case COMMAND_DEACTIVATION:
                // The data is the challenge response as UTF-8 text; the answer comes later from a
                // worker thread.
                deactivate(new String(data, StandardCharsets.UTF_8));
                break;
            case BlueBoxCommandInterpreter.COMMAND_WELDER_NAME:
                // When no welder is logged in, the reply carries no data.
                String name = WelderManager.getInstance().isLoggedIn() ? WelderManager.getInstance().getWelder().Name : "";
                reply(command, name.getBytes(StandardCharsets.UTF_8));
                break;
            default:
                // Ping, the record stream and the other commands are acknowledged with their code.
                reply(command);
                break;
        }
    }

    /**
     * The box's data entry commands go to the SmartScan manager; its answer goes back unless the
     * command was itself an answer.
     */
    private void handleSmartScan(byte command, byte[] data) {
        try {
            ScanPayload payload = smartScanManager.processCommand(this, command, data);
            if (payload.isComplete()) {
                send(Common.toByteList(payload.getData(), 0, payload.getData().length));
            }
        } catch (Exception e) {
            DebugLog.logException(this, e);
        }
        // The pending command is cleared even when the manager throws or has no answer yet, so the
        // box is never left shown as waiting on the app.
        state.clearLastCommand(this);
        updateStatus();
    }

    /**
     * The box's details go into the state and the report; the reply holds the box features this
     * welder may use, least significant byte first, the deactivation toggle only when it was asked
     * for.
     */
    private void onSync(byte command, SyncData data, WeldType weldType) {
        syncData = data;
        // The sync kind fixes the weld type: classic means butt fusion, extended means
        // electrofusion. It is saved before anything else reads it.
        state.setWeldType(weldType);
        state.save(this);
        DeviceInformation information = data != null
                ? new DeviceInformation(data.getManufacturer(), data.getModel(), data.getSerialNumber(), "", data.getFirmwareVersion(), "")
                : application.getDeviceInfo(connection.getAddress());
        ReportPayload.getInstance().setDeviceInfo(information, connection.getAddress(), connection.getDeviceName());
        if (data != null) {
            nameView.setText(String.format("%s %s %s", data.getManufacturer(), data.getModel(), data.getSerialNumber()));
        }
        // The footer is removed and added again so that the list shows the footer rebuilt for the
        // new weld type.
        photoList.removeFooterView(photoAdapter.getFooter());
        photoList.addFooterView(photoAdapter.refreshFooter());

        // A classic sync is answered with an empty frame.
        if (data == null) {
            reply(command);
            return;
        }
        EnumSet<BoxFeatures> features = EnumSet.copyOf(WelderManager.getInstance().getControlBoxFeatures());
        if (!requestDeactivation) {
            features.remove(BoxFeatures.TOGGLE_CP_MODE);
        }
        // The reply is the ASCII version, then RS, then the low byte of the feature bit vector,
        // then 0x00. With a four-byte version the reply is seven bytes, with RS at index 4 and the
        // features at index 5.
        byte[] version = "0002".getBytes(StandardCharsets.US_ASCII);
        byte[] reply = new byte[version.length + 3];
        System.arraycopy(version, 0, reply, 0, version.length);
        reply[version.length] = RECORD_SEPARATOR;
        reply[version.length + 1] = (byte) EnumUtils.generateBitVector(BoxFeatures.class, features);
        reply[version.length + 2] = 0x00;
        reply(command, reply);
    }

    /**
     * The camera reads its options, and writes its results, with a plain Gson; the stock camera
     * writes each photo through the app's file provider.
     */
    private void takePhotos(Collection<Integer> stages) {
        // Falls back to auto mode when the manager cannot report a camera mode.
        int cameraMode = CameraMode.CAMERA_MODE_AUTO;
        try {
            cameraMode = application.getManager().getCameraMode();
        } catch (Exception e) {
            DebugLog.logException(this, e);
        }
        String authority = getPackageName() + ".fileprovider";
        List<PhotoOptions> options = new ArrayList<>();
        for (int stage : stages) {
            // Each stage gets its own target file and fresh metadata with a random id, so each
            // capture can be told apart.
            File file = Common.getPhotoFile(state, PhotoTypes.getCaptureIndex(stage), this);
            PhotoOptionsBuilder builder = new PhotoOptionsBuilder()
                    .setPhotoPath(file.getAbsolutePath())
                    .setPhotoQuality(90)
                    .setPhotoInstructionsTitle(PhotoTypes.getTitle(this, stage))
                    .setMetadata(gson.toJson(new PhotoCaptureMetaData(UUID.randomUUID(), PhotoTypes.toCaptureStage(stage))));
            if (new CameraMode(cameraMode).isStock()) {
                builder.setPhotoUri(FileProvider.getUriForFile(this, authority, file));
            }
            options.add(builder.createPhotoOptions(this));
        }
        Intent intent = new Intent(this, TakePhotoActivity.class);
        // The options go to the camera as one JSON array, in the order the stages were given.
        intent.putExtra(TakePhotoActivity.EXTRA_PHOTO_OPTIONS, new Gson().toJson(options.toArray(new PhotoOptions[0])));
        intent.putExtra(TakePhotoActivity.EXTRA_FILEPROVIDER_NAMESPACE, authority);
        intent.putExtra(TakePhotoActivity.EXTRA_CAMERA_MODE, cameraMode);
        startActivityForResult(intent, REQUEST_TAKE_PHOTOS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE_PHOTOS) {
            return;
        }
        // A cancelled camera changes nothing. An add-photo command then stays pending, and the box
        // keeps waiting.
        if (resultCode == RESULT_OK && data != null) {
            TakePhotoResult[] results = new Gson().fromJson(data.getStringExtra(TakePhotoActivity.RESULT_PHOTO_DETAILS), TakePhotoResult[].class);
            state.photoMetaData.addFromTakePhotoResult(results, gson, Optional.empty());
            GeoFix fix = JobLocation.getInstance().getLastLocation();
            if (fix != null) {
                state.updateLocation(fix);
            }
            // The state is saved only after the metadata, location and photo flag are all set.
            state.setRequiredPhotosTaken(true);
            state.save(this);
            loadPhotos();
            // Photos retaken while the box is not waiting on add-photo are stored without running
            // checks or sending a reply.
            if (state.getLastCommand() == COMMAND_ADD_PHOTO) {
                checkPhotos(() -> reply(COMMAND_ADD_PHOTO));
            }
        }
    }

    /**
     * The AI checks of the photos, then the live inspection, then the given step.
     */
    private void checkPhotos(Runnable then) {
        runMachineLearning(() -> runLiveInspection(then));
    }

    private void runMachineLearning(ConnectionCallback callback) {
        // Without a client, a login or the ML feature, the chain moves straight on.
        if (inferenceClient == null || !WelderManager.getInstance().isLoggedIn()
                || !WelderManager.getInstance().hasWelderFeature(WelderFeatures.MACHINELEARNING)) {
            callback.onComplete();
            return;
        }
        // The models the welder's profile enables; the fitting's type isn't known to the session.
        Set<String> models = InferenceClient.getEnabledModelNames("");
        Set<String> errors = new HashSet<>();
        UUID sessionId = UUID.randomUUID();
        List<CompletableFuture<Pair<Integer, AIResult>>> requests = new ArrayList<>();
        // One future per capture stage. Each completes from the inference callback, with HTTP
        // errors turned into an IOException that holds the status code and body.
        for (int stage : PhotoTypes.captureStagesFor(state.getWeldType())) {
            File file = Common.getPhotoFile(state, stage, this);
            CompletableFuture<Pair<Integer, AIResult>> request = new CompletableFuture<>();
            inferenceClient.sendMachineLearningRequest(this, sessionId, UUID.randomUUID(), null, file, 0,
                    InferenceClient.defaultScrapingType, models, new InferenceClient.MachineLearningCallback() {
                        @Override
                        public void onSuccess(UUID completionTag, AIResult mlResult) {
                            request.complete(new Pair<>(stage, mlResult));
                        }

                        @Override
                        public void onHttpError(UUID completionTag, int statusCode, String httpErrorBody) {
                            request.completeExceptionally(new IOException(statusCode + " " + httpErrorBody));
                        }

                        @Override
                        public void onFailure(UUID completionTag, Exception ex) {
                            request.completeExceptionally(ex);
                        }
                    });
            requests.add(request);
        }
        // allOf fails if any single request fails, which sends the chain to the error function.
        // Otherwise every future is already done, so join returns at once and the results keep the
        // stage order.
        CompletableFuture.allOf(requests.toArray(new CompletableFuture[0]))
                .thenApply(done -> {
                    List<Pair<Integer, AIResult>> results = new ArrayList<>();
                    for (CompletableFuture<Pair<Integer, AIResult>> request : requests) {
                        results.add(request.join());
                    }
                    return results;
                })
                .thenAccept(new OpenDeviceListConsumer2(this, models, sessionId, errors, callback))
                .exceptionally(new OpenDeviceErrorFunction(this, callback, errors));
    }

    void handleListResult(Set models, UUID sessionId, Set errors, ConnectionCallback callback, List results) {
        MachineLearningResults mlResult = new MachineLearningResults();
        mlResult.reset();
        mlResult.excludedModels = new HashSet<>();
        // The aggregate is built and run off the UI thread; only the dialog is posted to it.
        // Results holds pairs of stage and AIResult.
        ResultAggregator.AggregateResult aggregate = inferenceClient.createInteractor(models, sessionId, errors, mlResult, results);
        String message = inferenceClient.runInteractor(this, mlResult, aggregate);
        runOnUiThread(() -> {
            if (interactor.isFeatureEnabled(ExperimentalFeature.SHOW_AI_RESULTS_AS_LABELLED_PHOTOS, false)) {
                ArrayList<kotlin.Pair<Integer, String>> images = new ArrayList<>();
                BoxHighlightHelper.TextOverlayCollection overlays = new BoxHighlightHelper.TextOverlayCollection();
                for (Object entry : results) {
                    int stage = ((Pair<Integer, AIResult>) entry).first;
                    images.add(new kotlin.Pair<>(stage, Common.getPhotoFile(state, stage, this).getAbsolutePath()));
                    // Only stages with coordinates in the aggregate get overlays; every stage
                    // still gets its image.
                    if (aggregate.coordinates.containsKey(stage)) {
                        overlays.add(stage, aggregate.coordinates.get(stage));
                    }
                }
                // Stored so that either dialog button can continue the chain.
                aiCallback = callback;
                AIResultsDialogFragment.newInstance(getString(R.string.open_device_ai_title), message, images, overlays, false, 3, this)
                        .show(getSupportFragmentManager(), "ai_results");
            } else {
                // Both buttons of the plain alert continue the chain.
                showAlertMessage(message, result -> callback.onComplete(), result -> callback.onComplete());
            }
        });
    }

    void handleConnectionError(ConnectionCallback callback, Set errors, Throwable error) {
        DebugLog.logException(this, error);
        // A failed check is logged and the chain goes on, so the box still gets its
        // acknowledgement.
        runOnUiThread(callback::onComplete);
    }

    /**
     * The live inspection runs when the welder's profile has it; whether inspectors are free is
     * asked off the UI thread.
     */
    private void runLiveInspection(Runnable then) {
        // Without a login, the live step is skipped.
        if (!WelderManager.getInstance().isLoggedIn()) {
            then.run();
            return;
        }
        WelderProfile profile = WelderManager.getInstance().getProfile();
        liveCallback = then::run;
        try {
            liveInteractor = CPLiveInteractor.create(new LiveInspectApiClient(HttpLiveInspectTransport.create(WelderManager.getInstance())),
                    state, DebugLog.getInstance(), WelderManager.getInstance().hasWelderFeature(WelderFeatures.CONTROLPOINTLIVE));
        } catch (IOException e) {
            DebugLog.logException(this, e);
            then.run();
            return;
        }
        ConnectivityNetworkStatus networkStatus = new ConnectivityNetworkStatus(this);
        // The availability check runs on the common async pool, off the UI thread.
        CompletableFuture<Boolean> available = CompletableFuture.supplyAsync(() -> liveInteractor.checkAvailable(networkStatus));
        // Optional.of always holds the future, so the profile consumer is always given it.
        Optional.of(available).ifPresent(new OpenDeviceProfileConsumer(this, profile));
    }

    void handleProfileFuture(WelderProfile profile, CompletableFuture available) {
        // Whether the live feature is enabled is judged from both the welder and the profile.
        boolean enabled = WelderManager.getInstance().checkWelderFeature(WelderFeatures.CONTROLPOINTLIVE, WelderManager.getInstance().getWelder(), profile);
        available.thenAccept(new OpenDeviceBooleanConsumer(this, enabled, liveInteractor, () -> liveCallback.onComplete()));
    }

    void handleLiveResult(boolean enabled, ICPLiveInteractor live, Runnable callback, Boolean available) {
        // A disabled feature, a failed or null availability result, or no available inspectors all
        // continue the chain on the UI thread.
        if (!enabled || available == null || !available) {
            runOnUiThread(callback);
            return;
        }
        LiveInspect inspect = LiveInspect.create(Common.getPhotoFile(state, PhotoTypes.PREPARATION, this),
                Common.getPhotoFile(state, PhotoTypes.SCRAPING, this), Common.getPhotoFile(state, PhotoTypes.CLAMPING, this),
                Common.getPhotoFile(state, PhotoTypes.EXTRA, this));
        // If LiveInspect cannot be built from the four photos, the inspection is skipped.
        if (inspect == null) {
            runOnUiThread(callback);
            return;
        }
        // The callback can fire several times. Each status is shown, and only a complete
        // inspection or one of the three ending states acts; other statuses only update the text.
        live.performInspection(inspect, new ConnectivityNetworkStatus(this), (status, result) -> runOnUiThread(() -> {
            statusView.setText(status.name());
            switch (status) {
                case INSPECTION_COMPLETE:
                    state.saveLiveInspectionState(result.getInspectionState(), this);
                    // The chain waits here for the presenter's user action in onResultAction.
                    InspectionResultPresenter.newInstance(new InspectionResultPresenterViewModel(result.getInspectionResult(), state,
                            true, this, WelderManager.getInstance().getWelder())).show(getSupportFragmentManager(), "live_result");
                    break;
                case ERROR:
                case NOT_ENABLED:
                case NO_INSPECTORS_AVAILABLE:
                    callback.run();
                    break;
                default:
                    break;
            }
        }));
    }

    @Override
    public void onPositiveClick() {
        // A results dialog restored after the screen was recreated has no check waiting on it.
        if (aiCallback != null) aiCallback.onComplete();
    }

    @Override
    public void onNeutralClick() {
        if (aiCallback != null) aiCallback.onComplete();
    }

    @Override
    public void onResultAction(InspectionResultPresenter.UserAction action, InspectionResultPresenter presenter) {
        // A retry goes back through the camera; its result runs the checks again if the box is
        // still waiting on add-photo.
        if (action == InspectionResultPresenter.UserAction.RETRY) {
            // The new accessory's photos are inspected anew; the earlier job reference stays listed.
            state.resetLiveInspectionState();
            takePhotos(PhotoTypes.captureStagesFor(state.getWeldType()));
        } else if (action == InspectionResultPresenter.UserAction.ABORT) {
            // Aborting closes the session without replying to the box.
            finish();
        } else {
            liveCallback.onComplete();
        }
    }

    /**
     * The weld record goes into an archive with the joint's photos, into the upload queue, and the
     * upload service is started.
     */
    private void submitRecord(byte[] record) {
        try {
            // The pre-assembly form comes from the launching intent.
            AccessoryPicker.SmartFormSerializableResult form =
                    (AccessoryPicker.SmartFormSerializableResult) getIntent().getSerializableExtra(EXTRA_PRE_ASSEMBLY_SMARTFORM);
            if (form != null && !form.Cancelled && form.SmartForm != null) {
                // The pre-assembly form's own folder, its answers and photos, goes with the weld.
                state.copySmartFormFiles(new SmartFormRepository(new FormStorage(Common.getWeldersFolder(this),
                        WelderManager.getInstance().getProfile()), DebugLog.getInstance(), gson, this).getFormDir(form.SmartForm), this);
                // The extra is removed so that a later record in the same session does not copy
                // the form again.
                getIntent().removeExtra(EXTRA_PRE_ASSEMBLY_SMARTFORM);
            }
            ReportPayload.getInstance().setLocation(state);
            Common.submitUpload(this, gson, state, Common.getPhotoFiles(state, this).length, record, false);
            state.jobComplete(this);
            // Tells the caller that a new session follows.
            setResult(RESULT_NEW_SESSION);
        } catch (Exception e) {
            DebugLog.logException(this, e);
            // The box has had its acknowledgement, so only the user can be told.
            runOnUiThread(() -> showAlertMessage(getString(R.string.record_not_saved, e.getMessage()), null, null));
        }
        // The list reloads whether or not the record was saved.
        runOnUiThread(this::loadPhotos);
    }

    /**
     * The box asks to leave control-point mode. The server answers the box's challenge for this
     * welder; only its answer goes back to the box.
     */
    private void deactivate(String challengeResponse) {
        // The server call runs on its own thread; the reply to the box is sent from that thread
        // through the synchronized send.
        new Thread(() -> {
            // The box stays in control-point mode unless the server answers successfully.
            int result = RESULT_CP_MODE;
            try {
                URL url = JointManagerUrls.forManager(WelderManager.getInstance())
                        .getDeactivateControlBoxUrl(syncData, syncData.getSerialNumber(), challengeResponse);
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).get().build()).execute()) {
                    // Only a successful response sends the server's body to the box and switches
                    // the result to customer mode. Any other response, or any exception, closes
                    // the screen with no reply to the box.
                    if (response.isSuccessful()) {
                        reply(COMMAND_DEACTIVATION, response.body().bytes());
                        result = RESULT_CUSTOMER_MODE;
                    }
                }
            } catch (Exception e) {
                DebugLog.logException(this, e);
            }
            final int mode = result;
            runOnUiThread(() -> {
                setResult(mode);
                finish();
            });
        }).start();
    }

    private void loadPhotos() {
        // The file list is built off the UI thread, one Photo per capture stage of the current
        // weld type.
        CompletableFuture.supplyAsync(() -> {
            List<Photo> photos = new ArrayList<>();
            for (int stage : PhotoTypes.captureStagesFor(state.getWeldType())) {
                photos.add(new Photo(stage, Common.getPhotoFile(state, stage, this)));
            }
            return photos;
        }).thenAccept(new OpenDeviceListConsumer(this));
    }

    /**
     * The adapter is refilled on the UI thread. The primary action turns on only when the state is
     * past the photo stage.
     */
    static void onListLoaded(OpenDevice device, List photos) {
        device.runOnUiThread(() -> {
            device.photoAdapter.clear();
            device.photoAdapter.addAll(photos);
            device.photoAdapter.setPrimaryEnabled(device.state.isAfterPhotoStage());
        });
    }

    private void updateStatus() {
        // Shows waiting while the box waits on the app, and ready otherwise.
        statusView.setText(state.isBoxWaitingForApp() ? R.string.state_item_waiting_for_user : R.string.state_item_ready);
    }

    @Override
    public void onClose() {
        finish();
    }

    /**
     * A photo of the given type, taken again or added.
     */
    @Override
    public void onAction(int index) {
        // The index is used as a single stage, so only that one photo is taken again.
        takePhotos(Collections.singletonList(index));
    }

    @Override
    public boolean isFinished() {
        return state.isAfterPhotoStage();
    }

    @Override
    public WeldType getWeldType() {
        return state.getWeldType();
    }
}
