/*
 * Activity that lists Bluetooth boxes, scans for nearby ones and connects to the one the user
 * taps, holding the connection back while an optional pre-assembly form is unfinished. onResume
 * either sends the user to login (request 5) or calls loadAccessories, which rebuilds the adapter
 * and starts a scanner whose callbacks add and remove rows on the UI thread. A tap first waits on
 * ensureFormCompleted. connectAccessory then stops scanning, may ask about disabled location and a
 * PIN, connects and verifies the protocol. On success it fills the report payload and opens
 * OpenDevice with request 3. onActivityResult maps the returned codes to the mode banner, a form
 * reset or a rebuilt formInteractor, and background callbacks hop to the UI thread before touching
 * the adapter, dialog or views.
 */
package com.dalrelor.bluebox;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.DataSetObserver;
import android.os.Build;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalrelor.bluebox.CloudBox.CloudBox;
import com.dalrelor.bluebox.FakeBox.FakeBoxConnection;
import com.dalrelor.bluebox.Fragments.AccessoryPickerDescription;
import com.dalrelor.bluebox.gallery.StateListAdapter;
import com.dalrelor.bluebox.helpers.BaseBlueBoxActivity;
import com.dalrelor.bluebox.helpers.FutureHelper;
import com.dalrelor.bluebox.interactors.WeldInteractorState;
import com.dalrelor.bluebox.managers.BluetoothManager;
import com.dalrelor.bluebox.managers.JobLocation;
import com.dalrelor.bluebox.managers.UpdateManager;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.BoxFeatures;
import com.dalrelor.bluebox.objects.Common;
import com.dalrelor.bluebox.objects.DebugLog;
import com.dalrelor.bluebox.objects.DeviceWrapper;
import com.dalrelor.bluebox.objects.PasscodeKeys;
import com.dalrelor.bluebox.objects.ReportPayload;
import com.dalrelor.bluebox.objects.WelderFeatures;
import com.dalrelor.bluebox.smartform.PreAssemblyPicker;

import bluetooth.DeviceInformation;

import java.io.Serializable;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

import java9.util.concurrent.CompletableFuture;
import java9.util.concurrent.CompletionStage;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

import uk.co.elririx.cpbluetoothandroid.bluetooth.BlueboxServices;
import uk.co.elririx.cpbluetoothandroid.bluetooth.BluetoothCommunicator;
import uk.co.elririx.cpbluetoothandroid.bluetooth.Errors.LowEnergyConnectionTimeoutException;
import uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.BluetoothConnection;
import uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.Stoppable;
import uk.co.elririx.smartforms.model.SmartForm;
import uk.co.elririx.smartforms.model.SmartFormResult;

public class AccessoryPicker
        extends BaseBlueBoxActivity
        implements AccessoryPickerDescription.SearchListener, Stoppable.ConnectionEvents {
    /**
     * Both views are assigned by the generated binding during ButterKnife.bind in onCreate, so
     * they are null until then.
     */
    @BindView(R.id.list) ListView pairedListView;
    @BindView(R.id.pre_assembly_form_button) Button preAssemblyFormButton;

    /**
     * Kept so onResume can clear and rebuild the menu on platforms older than Honeycomb.
     */
    private Menu optionsMenu;
    private BluetoothManager connectionManager;
    /**
     * When true, loadAccessories appends demo and cloud boxes to the list; it is toggled from the
     * options menu.
     */
    private boolean showFakeBoxes = false;
    private StateListAdapter accessoryAdapter = null;
    /**
     * Registered on the adapter in loadAccessories and removed in onDestroy; it is only created in
     * onCreate when an auto-connect address is set.
     */
    private DataSetObserver adapterObserver;
    /**
     * connectAccessory dismisses any previous dialog before a new connect attempt creates one, so
     * one dialog is tracked at a time.
     */
    private ProgressDialog connectingDialog = null;
    private AccessoryPickerDescription description = null;
    /**
     * The active scanner; stopScan stops it before loadAccessories creates a new one, so scans
     * don't overlap.
     */
    private Stoppable scanner = null;
    /**
     * Set by the emulator detector in onCreate; when true no scanner is started and adding devices
     * is refused.
     */
    private boolean emulator;

    /**
     * Replaced after each login result, because the form depends on the logged-in welder.
     */
    private WeldInteractorState formInteractor;

    /**
     * Copies the three fields of a SmartFormResult into a Serializable holder so they can be
     * passed to OpenDevice as an intent extra.
     */
    public static class SmartFormSerializableResult implements Serializable {
        public boolean Cancelled;
        public String AnswerPayload;
        public SmartForm SmartForm;

        public SmartFormSerializableResult() { }
    }

    /**
     * Clearing the remote runs on the thread that delivered the callback, while the list refresh
     * is posted to the UI thread.
     */
    private void onPairingFinished(DeviceWrapper device, DeviceInformation deviceInformation) {
        device.clearRemote();
        runOnUiThread(this::refreshAdapter);
    }

    /**
     * The row is shown right away, before connectDevice reports back; its callback later clears
     * the device's remote and refreshes the list.
     */
    private void addAccessory(final BluetoothConnection connection) {
        final DeviceWrapper device = new DeviceWrapper(connection);
        accessoryAdapter.add(device);
        accessoryAdapter.notifyDataSetChanged();

        application.connectDevice(connection, deviceInformation -> {
            onPairingFinished(device, deviceInformation);
        });
    }

    /**
     * Rows are matched by name, and the scanner passes an address here, so a row is removed only
     * when its name equals that address.
     */
    private void removeAccessory(String name) {
        accessoryAdapter.removeByName(name);
    }

    /**
     * Sets whether this activity is running on an emulator
     */
    private void setEmulator(boolean isEmulator) {
        emulator = isEmulator;
    }

    private void handleError(Throwable e) { postError(e); }

    /**
     * Shows only the exception's message, with no title and no button callbacks.
     */
    private void showError(Throwable e) {
        showAlertMessage(e.getMessage(), null, null);
    }

    /**
     * Refreshes the form button first so a saved form shows its tick, then completes the future
     * with null, which releases any stage chained on it.
     */
    private void completeFuture(CompletableFuture future) {
        updateFormButton();

        future.complete(null);
    }

    private void completeFutureOnUi(CompletableFuture future) {
        runOnUiThread(() -> completeFuture(future));
    }

    /**
     * The argument from the form completion is ignored; a new stage is built from an
     * AccessoryPickerConsumer holding this activity.
     */
    private CompletionStage createPairingTask(Void aVoid) {
        return FutureHelper.create(new AccessoryPickerConsumer(this));
    }

    /**
     * Opens the device screen for the connected box, passing on the pre-assembly form result
     * once it is available.
     */
    private void launchOpenDevice(boolean requestDeactivation) {
        // Request code 3 is how onActivityResult recognises the return from OpenDevice.
        Intent intent = new Intent(getApplicationContext(), OpenDevice.class);
        intent.putExtra("OpenDevice.REQUEST_DEACTIVATION", requestDeactivation);
        // The form result extra is added only when the interactor has a result.
        formInteractor.getSmartFormResults().ifPresent(new AccessoryResultConsumer(intent));
        startActivityForResult(intent, 3);
    }

    /**
     * Any exception from putExtra is logged and swallowed, so the caller still launches the device
     * screen without the form extra.
     */
    static void putFormResult(Intent intent, SmartFormResult result) {
        SmartFormSerializableResult serializableResult = new SmartFormSerializableResult();
        serializableResult.AnswerPayload = result.AnswerPayload;
        serializableResult.Cancelled = result.Cancelled;
        serializableResult.SmartForm = result.SmartForm;
        try {
            intent.putExtra("OpenDevice.PRE_ASSEMBLY_SMARTFORM", serializableResult);
        } catch (Exception e) {
            DebugLog.logError("AccessoryPicker.launchOpenDevice", "Error serializing smartform result", e);
        }
    }

    /**
     * The adapter is created once and cleared on later calls, so the ListView keeps the same
     * adapter across refreshes.
     */
    private void loadAccessories() {
        if (accessoryAdapter == null) { accessoryAdapter = new StateListAdapter(this, R.layout.row_accessory); }
        else { accessoryAdapter.clear(); }

        if (!emulator) {
            Log.v("BlueBox_main", "Loading paired devices");
            if (adapterObserver != null) {
                accessoryAdapter.registerDataSetObserver(adapterObserver);
            }
        }

        // Long-press menus exist only for boxes with the CP mode toggle feature;
        // onContextItemSelected checks the feature again.
        if (WelderManager.getInstance().hasBoxFeature(BoxFeatures.TOGGLE_CP_MODE)) {
            registerForContextMenu(pairedListView);
        }

        pairedListView.setClickable(true);
        pairedListView.setAdapter(accessoryAdapter);
        pairedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Per-listener state, which starts fresh whenever loadAccessories installs a new
            // listener.
            private DateTime lastTapTime = null;

            private void connectClicked(DeviceWrapper aad) {
                connectAccessory(aad, false);
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                final DeviceWrapper aad = (DeviceWrapper)accessoryAdapter.getItem(position);

                // Detect and ignore double-taps
                boolean doubleTapDetected = (lastTapTime !=null && Seconds.secondsBetween(lastTapTime, DateTime.now()).getSeconds() < 1);

                // secondsBetween counts whole seconds, so a tap 0.8 s after the last gives 0 and
                // is ignored, while one 1.2 s after gives 1 and goes through; the time is stored
                // even on an ignored tap, so steady quick tapping keeps being ignored.
                if(doubleTapDetected) {
                    lastTapTime = new DateTime();
                    Log.v("BlueBox_main", "Double tap detected");
                } else {
                    lastTapTime = new DateTime();
                    if (aad != null) {
                        // The connect waits for the form future; when no form blocks, that future
                        // is already complete and the connect runs at once.
                        ensureFormCompleted().thenRun(() -> connectClicked(aad));
                    }
                }
            }
        });

        // Show the demo boxes when enabled
        if (showFakeBoxes) {
            // Demo boxes are added after the adapter is cleared, so turning them off and reloading
            // removes them.
            accessoryAdapter.addAll(FakeBoxConnection.defaultDevices());
            accessoryAdapter.addAll(CloudBox.listDevices());
        }

        if (description != null)   description.startSearch();

        // Start asynchronous scanning for devices nearby
        stopScan();
        if (!emulator) {
            // This activity receives the scan callbacks defined further down.
            scanner = BluetoothCommunicator.createScanner(this, BlueboxServices.createScanConfig(), this);
        } else {
            Log.w("BlueBox_main", "Emulator detected, not starting Bluetooth scanner");
        }
    }

    private void updateFormButton() {
        // Manual butt fusion takes precedence over the pre-assembly form, and the button then
        // opens the manual screen.
        if (WelderManager.getInstance().hasWelderFeature(WelderFeatures.MANUALBUTTFUSION)) {
            preAssemblyFormButton.setVisibility(View.VISIBLE);
            preAssemblyFormButton.setText("Manual BF");
        } else {
            // A form that cannot be uploaded hides the button entirely.
            if (formInteractor.isUploadable()) {
                preAssemblyFormButton.setVisibility(View.VISIBLE);
                String btnText = "Pre-assembly form";
                // When saving is enabled the label gets a tick appended.
                if (formInteractor.isSaveEnabled()) {
                    // indicate tick image
                    btnText += " \u2713\ufe0f\ufe0f\ufe0f";
                }
                preAssemblyFormButton.setText(btnText);
            } else {
                preAssemblyFormButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * true shows the CP mode text on red, false shows the customer mode text on navy.
     */
    private void setStatusBanner(boolean newMode) {
        TextView title = (TextView)findViewById(R.id.app_label);
        title.setBackgroundColor(newMode ? Common.colorRed : Common.colorNavy);
        title.setTextColor(Color.WHITE);
        title.setText( getResources().getText(newMode ? R.string.cp_mode_active : R.string.customer_mode_active));
    }

    private void postError(Throwable e) {
        runOnUiThread(() -> showError(e));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes from OpenDevice: 2 turns on the CP banner, 4 the customer banner, and 5
        // resets the form and starts a new session; other codes change nothing here.
        if (requestCode == 3) {
            // Returned from OpenDevice()
            switch (resultCode) {
                case 2:
                    setStatusBanner(true);
                    break;
                case 4:
                    setStatusBanner(false);
                    break;
                case 5:
                    onFormCompleted();
                    break;
            }
        } else if (requestCode == 5) {
            // Returned from Login()
            Log.v("BlueBox_main", String.format("Login response: %d", resultCode));
            // A new interactor is built for whoever logged in before the button is refreshed,
            // since updateFormButton reads it.
            formInteractor = PreAssemblyPicker.create(this, WelderManager.getInstance());
            updateFormButton();
            // RESULT_CLOSE_APP from the login screen closes this screen.
            if (resultCode == Login.RESULT_CLOSE_APP) {
                finish();
            }
        } else if (requestCode == 8) {
            // Request 8 results belong to the form interactor and are passed through unchanged.
            formInteractor.onActivityResult(requestCode, resultCode, data);
        }
        // super runs for every request code, after the handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void requireLogin() {
        // Without this feature no login screen is shown.
        if (Common.isFeatureEnabled(this)) {
            startActivityForResult(new Intent(getApplicationContext(), Login.class), 5);
        }
    }

    private CompletionStage<Void> startFormSession() {
        // The pairing stage starts only once the form's completion stage finishes.
        return formInteractor.getCompletion().thenCompose(this::createPairingTask);
    }
    private void stopScan() {
        // Both the application's discovery and this activity's scanner are stopped; a null scanner
        // is skipped.
        application.stopDiscovery();
        if (scanner != null) {
            scanner.stop();
        }
    }

    private void onFormCompleted() {
        // Reset before the button refresh so the label reflects the cleared form.
        formInteractor.reset();

        // Just to update a green tick on button
        updateFormButton();

        // The returned stage is not kept.
        startFormSession();
    }

    private void connectAccessory(final DeviceWrapper aad, boolean requestDeactivation) {
        // Scanning is stopped before connecting; a failed connect reloads the list, which starts a
        // new scan.
        stopScan();
        if (connectingDialog != null) {
            connectingDialog.dismiss();
            connectingDialog = null;
        }

        final Common.Callback connectCallback = new Common.Callback() {
            @Override
            public void onComplete() {
                // Cleared first so no earlier connection remains on the application while the new
                // attempt runs.
                application.connection = null;
                // Inform the user about what's going on
                connectingDialog = new ProgressDialog(AccessoryPicker.this);
                connectingDialog.setTitle(getResources().getText(R.string.dialog_connecting_title).toString());
                connectingDialog.setMessage(getResources().getText(R.string.dialog_connecting_msg).toString());
                // Back can't dismiss it; only the Cancel button, which disconnects, ends the wait.
                connectingDialog.setCancelable(false);
                connectingDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getText(R.string.cancel).toString(),
                        (dialog, which) -> onCancelClicked(dialog, which));
                connectingDialog.show();

                // postConnected moves the result to the UI thread before the dialog is touched.
                connectionManager.connect(aad, (connection, error) -> postConnected(aad, requestDeactivation, connection, error));
            }

            private void onCancelClicked(DialogInterface dialog, int which) {
                connectionManager.disconnect();
                connectingDialog.dismiss();
            }

            private void postConnected(DeviceWrapper aad, boolean requestDeactivation,
                                       com.dalrelor.bluebox.BluetoothConnection bc, Throwable error) {
                runOnUiThread(() -> onConnected(bc, error, aad, requestDeactivation));
            }

            private void onConnected(com.dalrelor.bluebox.BluetoothConnection bc, Throwable error,
                                     DeviceWrapper aad, boolean requestDeactivation) {
                // A null connection means failure, and the list is reloaded so scanning resumes.
                if (bc == null) {
                    connectingDialog.cancel();
                    showConnectionError(error);
                    loadAccessories();
                } else {
                    Log.v("BlueBox_main", "Connected to bluebox OK");
                    // Cancel is disabled during initialisation, because its handler only calls
                    // disconnect.
                    connectingDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setEnabled(false);
                    connectingDialog.setMessage(getResources().getText(R.string.initialising_comms).toString());
                    // Protocol verification runs only once a connection is open, and its result is
                    // likewise posted to the UI thread.
                    connectionManager.verifyProtocol(bc,
                            (success, reason) -> postConnectResult(bc, aad, requestDeactivation,
                                    success, reason));
                }
            }

            private void postConnectResult(com.dalrelor.bluebox.BluetoothConnection bc, DeviceWrapper aad,
                                           boolean requestDeactivation, boolean success, int reason) {
                runOnUiThread(() -> onConnectResult(success, bc, aad, requestDeactivation, reason));
            }

            private void onConnectResult(boolean success, com.dalrelor.bluebox.BluetoothConnection bc, DeviceWrapper aad,
                                         boolean requestDeactivation, int reason) {
                // Handle calls on the UI thread
                connectingDialog.dismiss();
                if (success) {
                    // Connected fine, open the 'settings screen'
                    application.connection = bc;
                    application.startConnection(aad);
                    Toast.makeText(getApplicationContext(), getResources().getText(R.string.pairing_success), Toast.LENGTH_SHORT).show();

                    // Store the GMT offset by looking up the timezone
                    TimeZone tz = TimeZone.getDefault();
                    // getOffset returns milliseconds for the current instant, daylight saving
                    // included; a zone one hour ahead of GMT gives 3600000.
                    ReportPayload.getInstance().gmtOffset = tz.getOffset(GregorianCalendar.getInstance(tz).getTimeInMillis());
                    // And add the box serial and job info
                    ReportPayload.getInstance().setDeviceInfo(application.getDeviceInfo(aad.getAddress()), aad.getAddress(), aad.getName());
                    ReportPayload.getInstance().inspectionId = Common.getStoredId(AccessoryPicker.this);
                    launchOpenDevice(requestDeactivation);
                } else {
                    // The catch covers only the close, so the failure message is shown even if
                    // close throws.
                    try {
                        // Make sure the bt socket is closed to release resources
                        bc.close();
                    } catch (Exception ignore) { }
                    // With reason 7 the message is the failure text, a blank line, then the reason
                    // label, a colon and 7.
                    String message = String.format("%s\r\n\r\n%s: %d",
                            getResources().getText(R.string.pairing_failed),
                            getResources().getText(R.string.validation_reason),
                            reason);
                    showAlertMessage(message, null, null);
                }
            }
        };

        // With location disabled the user must confirm and then pass a PIN check; both dialog
        // buttons share one callback that receives the choice.
        if (JobLocation.getInstance().getEnabledStatus() == JobLocation.EnabledStatus.DISABLED) {
            BooleanCallback cb = (granted) -> confirmThenConnect(connectCallback, granted);
            showAlertResWithCallbacks(R.string.location_is_disabled, cb, cb);
        } else {
            // Otherwise the connection starts immediately.
            connectCallback.onComplete();
        }
    }

    private void showConnectionError(Throwable error) {
        String message = "Connection error: ";
        if (error != null) {
            // A timeout cause replaces the whole message, other errors are appended to the prefix,
            // and a null error gives "Connection error: Unknown reason".
            if (error.getCause() instanceof LowEnergyConnectionTimeoutException) {
                message = "Took too long to connect. Make sure the box is turned on";
            } else {
                message += error.getLocalizedMessage();
            }
        } else {
            message += "Unknown reason";
        }
        DebugLog.logDebug(this, message);
        showAlertMessage(message, null, null);
    }

    /**
     * Starts the form session while the form is still in progress, otherwise returns a completed future.
     */
    private CompletionStage<Void> ensureFormCompleted() {
        // Only an uploadable form that is in progress and not yet save-enabled holds back the tap;
        // every other state connects straight away.
        if (formInteractor.isUploadable() && !formInteractor.isSaveEnabled() && formInteractor.isInProgress())
            return startFormSession();
        else
            return CompletableFuture.completedFuture(null);
    }

    /**
     * Builds the intent for the system Bluetooth settings screen
     */
    private Intent bluetoothSettingsIntent() {
        Intent bluetoothIntent = new Intent(Intent.ACTION_MAIN, null);
        bluetoothIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Targets the Bluetooth screen of the system settings app by explicit component; NEW_TASK
        // opens it in its own task.
        ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.bluetooth.BluetoothSettings");
        bluetoothIntent.setComponent(cn);
        bluetoothIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return bluetoothIntent;
    }

    private void confirmThenConnect(Common.Callback connectCallback, boolean granted) {
        // A refusal or a failed PIN drops the connection attempt without a message.
        if (granted) {
            Common.checkPin(PasscodeKeys.fourthOffset, this, success -> {
                if (success)  connectCallback.onComplete();
            });
        }
    }

    private void refreshAdapter() {
        // The description fragment is optional, hence the null check.
        if (description != null) description.onDeviceFound();
        accessoryAdapter.notifyDataSetChanged();
    }

    //--------------------------------------------
    // Bluebox communicator scanner callbacks

    @Override
    public void onConnected(BluetoothConnection btDevice, Stoppable scanner) {
        // The check and the add both run on the UI thread. An address
        // already listed is skipped.
        runOnUiThread(() -> {
            if (!accessoryAdapter.hasName(btDevice.getAddress())) {
                addAccessory(btDevice);
            }
        });
    }

    @Override
    public void onDeviceFound(String btAddress, Stoppable scanner) { runOnUiThread(() -> removeAccessory(btAddress)); }

    @Override
    public void onFailure(Throwable error, Stoppable scanner) {
        // The reporting scanner is stopped on the callback's thread, and only the error dialog is
        // posted to the UI thread.
        DebugLog.logException(this, error);
        scanner.stop();
        runOnUiThread(() -> handleError(error));
    }

    @Override
    public void onDone() {
        // Shown once the scanner reports it is done; the close button just dismisses it.
        runOnUiThread(() -> new AlertDialog.Builder(this)
                .setTitle(R.string.scanning_complete)
                .setMessage(R.string.all_devices_found)
                .setNegativeButton(R.string.close, null)
                .create().show());
    }

    @OnClick(R.id.pre_assembly_form_button)
    public void launchForm() {
        // The else branch covers both manual butt fusion and a non-uploadable form; in the latter
        // case updateFormButton has hidden the button.
        if (!WelderManager.getInstance().hasWelderFeature(WelderFeatures.MANUALBUTTFUSION)
                && formInteractor.isUploadable()) {
            // launch smart form
            startFormSession();
        } else {
            startActivity(new Intent(getApplicationContext(), ManualButtFusion.class));
        }
    }

    public void onAddDevice(View view) {
        // On an emulator the settings screen is not opened, since Bluetooth is treated as
        // disabled.
        if (emulator) {
            Toast.makeText(this, "Emulator detected. Bluetooth disabled.", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent btIntent = bluetoothSettingsIntent();

        //Verify that the intent will resolve to an activity
        PackageManager pm = getPackageManager();
        // The settings component may be absent, so the intent is resolved first and a dialog
        // explains when nothing matches.
        List<ResolveInfo> av = pm.queryIntentActivities(btIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if( !av.isEmpty() ) {
            startActivity(btIntent);
        } else {
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getText(R.string.bluetooth_title))
                    .setMessage(getResources().getText(R.string.bluetooth_settings_missing))
                    .setPositiveButton(getResources().getText(R.string.close), null)
                    .create().show();
        }
    }

    @Override
    public void onBackPressed() {
        // With the login feature, back asks to log out instead of leaving; on confirm the login
        // screen is shown and this activity stays.
        if(Common.isFeatureEnabled(this)) {
            BooleanCallback confirmCallback = (x) -> {
              if (x) {
                  WelderManager.getInstance().logout();
                  requireLogin();
              }
            };
            showAlertResWithCallbacks(R.string.confirm_logout, confirmCallback, confirmCallback);
        } else
            super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        switch (item.getItemId()) {
            case R.id.connect_cp:
                // requestDeactivation true is passed on to OpenDevice only for boxes with the CP
                // toggle feature.
                if(WelderManager.getInstance().hasBoxFeature(BoxFeatures.TOGGLE_CP_MODE)) {
                    connectAccessory(accessoryAdapter.getItem(info.position), true);
                }
                return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen stays on while this list is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_list_picker);
        // setContentView must come first, because setStatusBanner and the binding both look views
        // up by id.
        setStatusBanner(false);
        ButterKnife.bind(this);
        super.setStatusView((TextView)findViewById(R.id.app_label));

        // Defaults to false, so a detector that fails or never reports leaves Bluetooth enabled.
        emulator = false;
        try {
            com.framgia.android.emulator.EmulatorDetector.with(this)
                    .setCheckTelephony(false)
                    .detect(this::setEmulator);
        } catch (Exception e) {
            Log.e("BlueBox_main", "Error checking for emulator", e);
        }

        Fragment desc = getSupportFragmentManager().findFragmentById(R.id.description);
        // The fragment is optional; description stays null when absent and its calls are skipped.
        if (desc instanceof AccessoryPickerDescription) {
            description = (AccessoryPickerDescription)desc;
        }

        connectionManager = new BluetoothManager(this, application.getManager());
        // Created before updateFormButton, which reads it.
        formInteractor = PreAssemblyPicker.create(this, WelderManager.getInstance());
        updateFormButton();

        final String cpAddy = "";
        // The observer is built only when an address is set; it connects to the first matching row
        // and then unregisters itself.
        if(!TextUtils.isEmpty(cpAddy)) {
            // Connect automatically to the box with the given address once it shows up
            showFakeBoxes = true;
            adapterObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();

                    try {
                        // Addresses are compared ignoring case, and any exception during the scan
                        // is printed and dropped.
                        for(int i=0;i<accessoryAdapter.getCount() ;i++) {
                            DeviceWrapper aad = (DeviceWrapper)accessoryAdapter.getItem(i);
                            if(aad != null && aad.getAddress().equalsIgnoreCase(cpAddy)) {
                                connectAccessory(aad, false);
                                accessoryAdapter.unregisterDataSetObserver(adapterObserver);
                                return;
                            }
                        }
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                }
            };
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        // Only the device list gets the accessory menu, titled with the long-pressed device's
        // name.
        if (view.getId() == pairedListView.getId()) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) contextMenuInfo;
            DeviceWrapper aad = accessoryAdapter.getItem(info.position);

            menu.setHeaderTitle(String.format(getResources().getString(R.string.a_menu_title), aad.getName()));
            getMenuInflater().inflate(R.menu.accessory_context, menu);
        } else {
            super.onCreateContextMenu(menu, view, contextMenuInfo);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.picker_menu, menu);
        // The first menu item is hidden while nobody is logged in.
        if(!WelderManager.getInstance().isLoggedIn()) {
            menu.getItem(0).setVisible(false);
        }
        // The log item is shown only when log view is enabled; otherwise it keeps the visibility
        // set in the menu resource.
        if(application.isLogViewEnabled()) {
            menu.findItem(R.id.menu_view_log).setVisible(true);
        }
        optionsMenu = menu;
        return true;
    }

    @Override
    protected void onDestroy() {
        // The observer is removed so the adapter no longer calls back into this activity.
        if(accessoryAdapter != null && adapterObserver != null) {
            accessoryAdapter.unregisterDataSetObserver(adapterObserver);
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.about:
                startActivity(new Intent(getApplicationContext(), About.class));
                break;
            case R.id.phonesupport:
                Common.showPhoneSupport(this);
                break;
            case R.id.logout:
                BooleanCallback confirmCallback = (x) -> {
                    if(x) {
                        WelderManager.getInstance().logout();
                        requireLogin();
                    }
                };
                showAlertResWithCallbacks(R.string.confirm_logout, confirmCallback, confirmCallback);
                break;
            case R.id.refresh:
                loadAccessories();
                Toast.makeText(getApplicationContext(), getResources().getText(R.string.scanning).toString(), Toast.LENGTH_SHORT).show();
                break;
            case R.id.config:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.menu_view_log:
                showCommsLog();
                break;
            case R.id.menu_toggle_deveices:
                // The flag takes the opposite of the current check, so an unchecked item turns
                // demo boxes on; onPrepareOptionsMenu syncs the check mark the next time the menu
                // is shown.
                showFakeBoxes = !item.isChecked();
                loadAccessories();
                break;
            // no default
        }
        // super runs after every item, handled or not.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scanning stops while the activity is paused, and onResume restarts it through
        // loadAccessories.
        stopScan();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.menu_toggle_deveices).setChecked(showFakeBoxes);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Updates the content of this view based on the current user.
     */
    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        setAutoCheckProfile(true);
        super.onResume();
        // Without permissions nothing else runs, so no scan starts.
        if(!isPermissionGranted()) {
            return;
        }
        // Honeycomb and later rebuild the menu through invalidateOptionsMenu; older versions clear
        // the saved menu and inflate it again.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            invalidateOptionsMenu();
        } else {
            if(optionsMenu != null) {
                optionsMenu.clear();
                onCreateOptionsMenu(optionsMenu);
            }
        }

        // Check for software updates
        UpdateManager.UpdateOptions opts = new UpdateManager.UpdateOptions();
        // The check runs on every resume, and notifyIfCurrent false keeps it silent when the app
        // is up to date.
        opts.nagLevel = UpdateManager.NagLevel.All.getValue();
        opts.notifyIfCurrent = false;
        opts.forceCheck = false;
        opts.checkNetwork = true;
        UpdateManager um = new UpdateManager();
        um.checkForUpdates(this, opts);

        // Pop up the login screen if requires
        if(Common.isFeatureEnabled(this) && !WelderManager.getInstance().isLoggedIn()) {
            // Login is requested instead of loading; the list loads when this activity resumes
            // after login.
            requireLogin();
        }
        else {
            loadAccessories();
        }
    }

    /**
     * Lets other code complete a future; the work is moved to the UI thread.
     */
    public void onFutureComplete(CompletableFuture future) {
        completeFutureOnUi(future);
    }
}
