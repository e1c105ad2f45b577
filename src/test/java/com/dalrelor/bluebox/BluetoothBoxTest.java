/*
 * Robolectric tests that drive the box list (AccessoryPicker) against simulated Bluetooth: a
 * search that finds nothing, a BLE box that advertises the serial service, and a bonded classic
 * box reached over an RFCOMM socket. StandInBox answers BLE links; accept attaches it to the GATT
 * connection the app opens. The classic test instead feeds and drains the shadow socket's streams.
 * Each connected test hands runSession a way to send and a way to receive, so one frame handshake
 * checks either transport before the link is dropped. waitFor idles the main looper and advances
 * the fake clock between polls, so asynchronous steps are reached by polling, not fixed delays.
 */
package com.dalrelor.bluebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrelor.bluebox.FakeBox.FrameCodec;
import com.dalrelor.bluebox.helpers.BlueBoxApplication;
import com.dalrelor.bluebox.managers.JobLocation;
import com.dalrelor.bluebox.managers.WelderManager;
import com.dalrelor.bluebox.objects.DeviceWrapper;
import com.dalrelor.bluebox.objects.Welder.Welder;
import com.dalrelor.bluebox.objects.Welder.WelderProfile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import bluetooth.DeviceInfoUuids;
import standin.StandInServer;
import uk.co.elririx.cpbluetoothandroid.bluetooth.BlueboxServices;

/**
 * A real box over Bluetooth, from the box list: the scan lists a BLE box (its serial read from its
 * device information) or a bonded classic box, a tap connects and OpenDevice talks to the box, and
 * a dropped link is reported and closes OpenDevice.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothBoxTest {
    /**
     * MAC address of the BLE box; after the list's first connection the app's device information
     * is looked up by this address.
     */
    private static final String ADDRESS = "00:11:22:33:44:03";

    private BlueBoxApplication app;
    private StandInServer server;

    /**
     * The remote box's side of one GATT connection: the serial service and the device information.
     * What the phone writes is collected; what the box sends arrives as notifications.
     */
    private static class StandInBox {
        /**
         * Holds every chunk the app writes to the write characteristic until take drains it. It is
         * also the lock that both the write hook and take synchronise on.
         */
        final ByteArrayOutputStream received = new ByteArrayOutputStream();
        final BluetoothGatt gatt;
        /**
         * Notify characteristic that carries the box's outgoing frames; send reuses this one
         * instance for every chunk.
         */
        final BluetoothGattCharacteristic read = new BluetoothGattCharacteristic(BlueboxServices.sensorReadUuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);

        StandInBox(BluetoothGatt gatt) {
            this.gatt = gatt;
            // Both services are registered with the shadow GATT before accept reports the
            // connection, so the app's service discovery finds them.
            BluetoothGattService serial = new BluetoothGattService(BlueboxServices.sensorServiceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            serial.addCharacteristic(read);
            // Anonymous subclass whose setValue copies each value into received before storing it,
            // which is how the phone's writes are observed.
            serial.addCharacteristic(new BluetoothGattCharacteristic(BlueboxServices.sensorWriteUuid,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
                @Override
                public boolean setValue(byte[] value) {
                    synchronized (received) { received.write(value, 0, value.length); }
                    return super.setValue(value);
                }
            });
            // Device information service with six readable strings. The serial value BB-1234 is
            // what the BLE test later expects as the box's listed name.
            BluetoothGattService info = new BluetoothGattService(DeviceInfoUuids.Companion.getService(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
            info.addCharacteristic(value(DeviceInfoUuids.Companion.getManufacturer(), "Maker"));
            info.addCharacteristic(value(DeviceInfoUuids.Companion.getModel(), "Box"));
            info.addCharacteristic(value(DeviceInfoUuids.Companion.getSerialNumber(), "BB-1234"));
            info.addCharacteristic(value(DeviceInfoUuids.Companion.getHardwareRevision(), "2"));
            info.addCharacteristic(value(DeviceInfoUuids.Companion.getFirmwareRevision(), "1.7"));
            info.addCharacteristic(value(DeviceInfoUuids.Companion.getSoftwareRevision(), "3"));
            shadowOf(gatt).addDiscoverableService(serial);
            shadowOf(gatt).addDiscoverableService(info);
        }

        /**
         * Builds a read-only characteristic that holds the string as UTF-8 bytes.
         */
        private static BluetoothGattCharacteristic value(UUID uuid, String value) {
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
            c.setValue(value.getBytes(StandardCharsets.UTF_8));
            return c;
        }

        /** Sends a frame as the box does, in notifications of up to 20 bytes. */
        void send(byte[] frame) {
            // Example: a 45-byte frame goes out as notifications of 20, 20 and 5 bytes. Each one
            // is delivered straight to the app's GATT callback on the calling thread.
            for (int i = 0; i < frame.length; i += 20) {
                read.setValue(Arrays.copyOfRange(frame, i, Math.min(frame.length, i + 20)));
                shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, read);
            }
        }

        /** Takes what the phone has written so far. */
        byte[] take() {
            // Copy and reset happen under the lock, so each call returns only the bytes written
            // since the previous call, and no write slips in between the two steps.
            synchronized (received) {
                byte[] bytes = received.toByteArray();
                received.reset();
                return bytes;
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        app = (BlueBoxApplication) RuntimeEnvironment.getApplication();
        // The app is pointed at this server before the welder is built with the server's URL.
        server = StandInServer.start(Paths.get("stubs/server/sample-data"), 0);
        AboutScreenTest.pointAppAt(app, server);
        // Grants every permission the app may request, so no prompt interrupts the screens.
        shadowOf((Application) app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.VIBRATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_WIFI_STATE);
        // A welder with one profile is saved, logged in and given that profile, so the box screens
        // find a signed-in welder.
        Welder welder = new Welder();
        welder.Reference = "5a1f0c3e-2b7d-4e8a-9c61-3d2e4f5a6b70";
        welder.Name = "Jo Tester";
        welder.Username = "jo";
        welder.Server = server.url();
        WelderProfile profile = new WelderProfile();
        profile.Reference = "8b2e1d4f-6c3a-4f9b-a7e5-1c2d3e4f5a60";
        welder.Profiles = new WelderProfile[]{profile};
        WelderManager.getInstance().saveWelder(welder, app);
        WelderManager.getInstance().login(welder);
        WelderManager.getInstance().setProfile(profile);
        // Location is on (an earlier screen of the shared JVM may have reported it failed).
        JobLocation.getInstance().setLocation(new Location(LocationManager.GPS_PROVIDER));
    }

    @After
    public void tearDown() {
        server.close();
        // Logging out resets the shared WelderManager instance, so the next test starts signed
        // out.
        WelderManager.getInstance().logout();
    }

    /**
     * Polls up to 300 times, about 6 seconds. Each round runs pending main-looper work, sleeps 20
     * ms of real time and moves the fake clock 20 ms, so delayed posts in the app also fire. A
     * non-null value other than Boolean.FALSE ends the wait, which lets the helper serve both
     * boolean conditions and object lookups. On timeout it returns null, which callers assert
     * against.
     */
    private static <T> T waitFor(Supplier<T> condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(20);
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
        }
        return null;
    }

    private static void advertise(BluetoothAdapter adapter, BluetoothDevice device, UUID service) throws Exception {
        // 21 bytes: a 5-byte prefix of advertising fields, then the service UUID's 16 bytes. The
        // least significant half comes first and is little-endian, giving the UUID in reversed
        // byte order.
        ByteBuffer record = ByteBuffer.allocate(21).order(ByteOrder.LITTLE_ENDIAN);
        record.put(new byte[]{2, 0x01, 0x06, 17, 0x07});
        record.putLong(service.getLeastSignificantBits()).putLong(service.getMostSignificantBits());
        // parseFromBytes is reached by reflection; the parsed record carries the advertised
        // service UUID to the app.
        ScanRecord scanRecord = (ScanRecord) ScanRecord.class
                .getMethod("parseFromBytes", byte[].class).invoke(null, (Object) record.array());
        ScanResult result = new ScanResult(device, scanRecord, -50, 0);
        // Delivers the result to every callback the app has registered with the shadow scanner, as
        // a real scan hit would.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
    }

    /** Connects the next GATT connection the app opens to a stand-in box. */
    private static StandInBox accept(BluetoothDevice device, int connection) throws InterruptedException {
        // connection is the index of the GATT connection on this device: 0 for the first one the
        // app opens, 1 for the next. The wait lasts until that many connections exist.
        BluetoothGatt gatt = waitFor(() -> shadowOf(device).getBluetoothGatts().size() > connection
                ? shadowOf(device).getBluetoothGatts().get(connection) : null);
        assertNotNull(gatt);
        StandInBox box = new StandInBox(gatt);
        // STATE_CONNECTED is reported only after StandInBox has registered its services, so
        // discovery never sees an empty GATT.
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        return box;
    }

    /** A tap on the listed box connects, the box screen opens, and the box syncs and prepares a weld. */
    private OpenDevice runSession(ActivityController<AccessoryPicker> picker, Callable<?> acceptConnection,
                                  Consumer<byte[]> boxSends, Supplier<byte[]> boxReceived) throws Exception {
        // Taps the first row; both connected tests list exactly one box.
        shadowOf((ListView) picker.get().findViewById(R.id.list)).performItemClick(0);
        // The BLE test answers the connection this tap opens here; the classic test passes a step
        // that does nothing.
        acceptConnection.call();
        ShadowActivity.IntentForResult open = waitFor(shadowOf(picker.get())::getNextStartedActivityForResult);
        assertNotNull(open);
        assertEquals(OpenDevice.class.getName(), open.intent.getComponent().getClassName());
        OpenDevice screen = Robolectric.buildActivity(OpenDevice.class, open.intent).create().get();

        ByteArrayOutputStream got = new ByteArrayOutputStream();
        // Collects the app's writes across polls until one whole frame is present. A frame is
        // start byte, length, command, data and end byte, with the length counting command plus
        // data, so it is complete at length + 3 bytes: 01 01 'H' 04 is complete at 4. The first
        // check keeps frame[1] from being read before two bytes exist, and returning null keeps
        // waitFor polling.
        Supplier<byte[]> reply = () -> {
            byte[] b = boxReceived.get();
            got.write(b, 0, b.length);
            byte[] frame = got.toByteArray();
            if (frame.length < 2 || frame.length < (frame[1] & 0xFF) + 3) return null;
            got.reset();
            return frame;
        };
        // The box opens with a P frame; the app must answer with a frame whose command byte, at
        // index 2, is also P.
        boxSends.accept(FrameCodec.buildFrame((byte) 'P', "0002\u001e\u00ef\u001eControlPoint\u001eFakeBox\u001e1.0\u001eTEST".getBytes(StandardCharsets.ISO_8859_1)));
        byte[] sync = waitFor(reply);
        assertNotNull(sync);
        assertEquals('P', sync[2]);
        // An H frame from the box must come back byte for byte identical.
        boxSends.accept(FrameCodec.buildFrame((byte) 'H'));
        assertEquals(Arrays.toString(FrameCodec.buildFrame((byte) 'H')), Arrays.toString(waitFor(reply)));
        return screen;
    }

    @Test
    public void theSearchSaysItIsRunningUntilItHasFoundNoBox() {
        // Bluetooth is on, but nothing is advertised or bonded.
        shadowOf(((android.bluetooth.BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        AccessoryPicker picker = Robolectric.buildActivity(AccessoryPicker.class).setup().get();
        TextView status = picker.findViewById(R.id.statusTextView);
        View cancel = picker.findViewById(R.id.cancelSearchButton);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.search_in_progress), status.getText().toString());
        assertEquals(View.VISIBLE, cancel.getVisibility());

        // After five simulated seconds with no result the search has ended: the status reads not
        // found and the cancel button is hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(app.getString(R.string.bt_search_not_found), status.getText().toString());
        assertEquals(View.GONE, cancel.getVisibility());
    }

    @Test
    public void aBleBoxIsListedByItsSerialRunsAndItsDropIsReported() throws Exception {
        BluetoothAdapter adapter = ((android.bluetooth.BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName("BLUEBOX LE");

        ActivityController<AccessoryPicker> picker = Robolectric.buildActivity(AccessoryPicker.class).setup();
        ListView list = picker.get().findViewById(R.id.list);
        advertise(adapter, device, BlueboxServices.sensorServiceUuid);
        // The advertisement alone lists the box, under the name the device reports.
        assertEquals(Boolean.TRUE, waitFor(() -> list.getAdapter().getCount() == 1));
        assertEquals("BLUEBOX LE", ((DeviceWrapper) list.getAdapter().getItem(0)).getName());

        // The list reads the box's device information; the next scan names the box by its serial.
        accept(device, 0);
        // Connection 0 is the list's own connection, used to read the device information.
        assertNotNull(waitFor(() -> app.getDeviceInfo(ADDRESS)));
        // Refreshing restarts the scan, so the box must be advertised again before it reappears.
        shadowOf(picker.get()).clickMenuItem(R.id.refresh);
        advertise(adapter, device, BlueboxServices.sensorServiceUuid);
        assertEquals("BB-1234", waitFor(() -> list.getAdapter().getCount() == 1
                ? ((DeviceWrapper) list.getAdapter().getItem(0)).getName() : null));
        // Renders the row to check what the user sees, not only the item's name.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("BB-1234", ((TextView) row.findViewById(R.id.item_device_label)).getText().toString());
        assertEquals(app.getString(R.string.state_item_ready), ((TextView) row.findViewById(R.id.item_device_status)).getText().toString());

        // A one-element array lets the connection lambda store the box that the send and take
        // lambdas use afterwards.
        StandInBox[] box = new StandInBox[1];
        // The session opens connection 1, separate from the list's earlier connection 0.
        OpenDevice screen = runSession(picker, () -> box[0] = accept(device, 1), bytes -> box[0].send(bytes), () -> box[0].take());

        // The link drops: the user is told and the box screen closes.
        shadowOf(box[0].gatt).getGattCallback().onConnectionStateChange(box[0].gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        assertEquals(Boolean.TRUE, waitFor(screen::isFinishing));
        assertEquals(app.getString(R.string.bluetooth_disconnected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBondedClassicBoxRunsAndItsDropIsReported() throws Exception {
        BluetoothAdapter adapter = ((android.bluetooth.BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:01");
        shadowOf(device).setName("BLUEBOX-0001");
        // Bonded devices are listed without any scan, so this test sends no advertisement.
        shadowOf(adapter).setBondedDevices(new HashSet<>(Collections.singletonList(device)));
        // The box's end of the RFCOMM link.
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));

        ActivityController<AccessoryPicker> picker = Robolectric.buildActivity(AccessoryPicker.class).setup();
        ListView list = picker.get().findViewById(R.id.list);
        assertEquals("BLUEBOX-0001", waitFor(() -> list.getAdapter().getCount() == 1
                ? ((DeviceWrapper) list.getAdapter().getItem(0)).getName() : null));

        // There is no GATT connection to answer, so the accept step does nothing.
        OpenDevice screen = runSession(picker, () -> null, bytes -> {
            // IOException is checked and Consumer cannot throw it, so it is rethrown unchecked.
            try { shadowOf(socket).getInputStreamFeeder().write(bytes); } catch (IOException e) { throw new RuntimeException(e); }
        }, () -> {
            try {
                // Reads exactly what is available from the sink behind the app's output stream.
                // While nothing has been written this returns an empty array, and the frame check
                // keeps waiting.
                byte[] bytes = new byte[shadowOf(socket).getOutputStreamSink().available()];
                shadowOf(socket).getOutputStreamSink().read(bytes);
                return bytes;
            } catch (IOException e) { throw new RuntimeException(e); }
        });

        // The system reports the link gone: the user is told and the box screen closes.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        assertEquals(Boolean.TRUE, waitFor(screen::isFinishing));
        assertEquals(app.getString(R.string.bluetooth_disconnected), ShadowToast.getTextOfLatestToast());
    }
}
