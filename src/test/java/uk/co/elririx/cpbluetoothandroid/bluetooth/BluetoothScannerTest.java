/*
 * Drives BluetoothCommunicator.createScanner against Robolectric's shadow adapter. Bonded devices
 * are set before the scanner is created. BLE sightings are injected by calling the scanner's
 * registered callbacks directly. The three lists record the ConnectionEvents callbacks; they are
 * thread-safe lists because the test polls them while callbacks may arrive elsewhere. The shadow
 * clock is advanced to reach the 30 s timer without waiting.
 */
package uk.co.elririx.cpbluetoothandroid.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.BluetoothConnection;
import uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.Stoppable;

/** The box scan: bonded "BLUEBOX" devices and BLE advertisers of a box service are reported. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothScannerTest {

    private final List<BluetoothConnection> connected = new CopyOnWriteArrayList<>();
    private final List<String> lost = new CopyOnWriteArrayList<>();
    private final List<Throwable> failures = new CopyOnWriteArrayList<>();

    private final Stoppable.ConnectionEvents events = new Stoppable.ConnectionEvents() {
        // onDeviceFound calls are recorded in lost. In this test that happens only after an
        // address has stayed silent past the timer.
        @Override public void onDeviceFound(String address, Stoppable stopControl) { lost.add(address); }
        @Override public void onConnected(BluetoothConnection connection, Stoppable stopControl) { connected.add(connection); }
        @Override public void onFailure(Throwable t, Stoppable stopControl) { failures.add(t); }
    };

    private static ScanResult advertising(BluetoothDevice device, UUID service) throws Exception {
        // A 21-byte advertisement: a flags structure of length 2 and type 0x01, then a structure
        // of length 17 and type 0x07 holding a 128-bit service UUID. The UUID is written
        // little-endian, least significant half first.
        ByteBuffer record = ByteBuffer.allocate(21).order(ByteOrder.LITTLE_ENDIAN);
        record.put(new byte[]{2, 0x01, 0x06, 17, 0x07});
        record.putLong(service.getLeastSignificantBits()).putLong(service.getMostSignificantBits());
        // ScanRecord.parseFromBytes is reached by reflection.
        ScanRecord scanRecord = (ScanRecord) ScanRecord.class
                .getMethod("parseFromBytes", byte[].class).invoke(null, (Object) record.array());
        // -50 is the signal strength and 0 the timestamp.
        return new ScanResult(device, scanRecord, -50, 0);
    }

    private static void advertise(BluetoothAdapter adapter, ScanResult result) {
        // Feeds the result to every callback the scanner registered with the shadow LE scanner.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks())
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times at 10 ms, about 2 s, and returns without failing on timeout.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) TimeUnit.MILLISECONDS.sleep(10);
    }

    @Test
    public void reportsBoxesAndLosesSilentOnes() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice box = adapter.getRemoteDevice("00:11:22:33:44:01");
        shadowOf(box).setName("BLUEBOX-0001");
        BluetoothDevice headset = adapter.getRemoteDevice("00:11:22:33:44:02");
        shadowOf(headset).setName("Headset");
        Set<BluetoothDevice> bonded = new HashSet<>();
        bonded.add(box);
        bonded.add(headset);
        // A bonded device with no name is passed over.
        bonded.add(adapter.getRemoteDevice("00:11:22:33:44:05"));
        shadowOf(adapter).setBondedDevices(bonded);

        // Bonded devices are handled during creation: the connection is asserted right after this
        // call, with no waiting.
        Stoppable scanner = BluetoothCommunicator.createScanner(context, BlueboxServices.createScanConfig(), events);

        // Only the bonded box, opened as a classic serial device.
        assertEquals(1, connected.size());
        assertTrue(connected.get(0) instanceof SerialClassicDevice);
        assertEquals("00:11:22:33:44:01", connected.get(0).getAddress());

        BluetoothDevice bleBox = adapter.getRemoteDevice("00:11:22:33:44:03");
        BluetoothDevice other = adapter.getRemoteDevice("00:11:22:33:44:04");
        // The advertiser with a random service is ignored. The one with sensorServiceUuid becomes
        // the second connection, opened as a SerialBleDevice.
        advertise(adapter, advertising(other, UUID.randomUUID()));
        advertise(adapter, advertising(bleBox, BlueboxServices.sensorServiceUuid));
        waitFor(() -> connected.size() > 1);

        assertEquals(2, connected.size());
        assertTrue(connected.get(1) instanceof SerialBleDevice);
        assertEquals("00:11:22:33:44:03", connected.get(1).getAddress());

        // A repeat sighting starts the 30 s timer; silence after it reports the address as gone.
        advertise(adapter, advertising(bleBox, BlueboxServices.sensorServiceUuid));
        // A short real-time wait shows that the repeat sighting on its own reports nothing lost.
        TimeUnit.MILLISECONDS.sleep(200);
        assertTrue(lost.isEmpty());
        // Advancing the shadow clock by 31 s crosses the 30 s timer with no real waiting.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        waitFor(() -> !lost.isEmpty());

        assertEquals(1, lost.size());
        assertEquals("00:11:22:33:44:03", lost.get(0));
        // Losing the address neither adds nor removes connections, and no failure was reported.
        assertEquals(2, connected.size());
        assertTrue(failures.isEmpty());
        scanner.stop();
    }
}
