/*
 * Robolectric test of DeviceInfoResolver backed by a map store. The first resolveDeviceInfo call
 * opens a GATT connection to a shadowed BLE box. The test then adds the serial and Device
 * Information services to that connection, reports it connected, waits for the callback, and
 * checks the values read, the cache entry and the closed connection. The second call must answer
 * from the cache without opening another GATT connection. Both calls share the store and the
 * results list, so their order matters.
 */
package bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import uk.co.elririx.cpbluetoothandroid.bluetooth.BlueboxServices;
import uk.co.elririx.cpbluetoothandroid.bluetooth.SerialBleDevice;

/** A BLE box's Device Information is read over GATT once, cached, and then names the box. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoResolverTest {

    /**
     * Backs the fake KeyValueStore, keyed by device id; the assertions read it directly to see
     * what the resolver cached.
     */
    private final Map<String, DeviceInformation> stored = new HashMap<>();
    private final KeyValueStore store = new KeyValueStore() {
        @Override public DeviceInformation get(String key) { return stored.get(key); }
        @Override public void put(DeviceInformation deviceInformation, String deviceId) { stored.put(deviceId, deviceInformation); }
    };

    /**
     * A null value leaves the characteristic without bytes; that is used for the serial service,
     * whose contents the test does not check.
     */
    private static BluetoothGattCharacteristic characteristic(UUID uuid, int properties, String value) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties, BluetoothGattCharacteristic.PERMISSION_READ);
        if (value != null) c.setValue(value.getBytes(StandardCharsets.UTF_8));
        return c;
    }

    @Test
    public void readsSerialOnceThenNamesBoxFromCache() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:05");
        // An advertised name lets the test tell whether getName comes from the device or from the
        // cached serial.
        shadowOf(device).setName("Box LE");
        SerialBleDevice box = new SerialBleDevice(device, BlueboxServices.getServices()[0], context);

        // A copy-on-write list, so the polling loop sees results the callback adds from another
        // thread.
        List<DeviceInformation> results = new CopyOnWriteArrayList<>();
        DeviceInfoResolver resolver = new DeviceInfoResolver(store);
        resolver.resolveDeviceInfo(box, results::add);

        // The first call has already opened this connection. Its services must be added before the
        // connected state is reported, so that discovery finds them.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        BluetoothGattService serial = new BluetoothGattService(BlueboxServices.sensorServiceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        serial.addCharacteristic(characteristic(BlueboxServices.sensorReadUuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY, null));
        serial.addCharacteristic(characteristic(BlueboxServices.sensorWriteUuid, BluetoothGattCharacteristic.PROPERTY_WRITE, null));
        // Device Information carries six strings; the test checks the serial number, firmware
        // revision and manufacturer.
        BluetoothGattService info = new BluetoothGattService(DeviceInfoUuids.Companion.getService(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        info.addCharacteristic(characteristic(DeviceInfoUuids.Companion.getManufacturer(), BluetoothGattCharacteristic.PROPERTY_READ, "Maker"));
        info.addCharacteristic(characteristic(DeviceInfoUuids.Companion.getModel(), BluetoothGattCharacteristic.PROPERTY_READ, "Box"));
        info.addCharacteristic(characteristic(DeviceInfoUuids.Companion.getSerialNumber(), BluetoothGattCharacteristic.PROPERTY_READ, "BB-1234"));
        info.addCharacteristic(characteristic(DeviceInfoUuids.Companion.getHardwareRevision(), BluetoothGattCharacteristic.PROPERTY_READ, "2"));
        info.addCharacteristic(characteristic(DeviceInfoUuids.Companion.getFirmwareRevision(), BluetoothGattCharacteristic.PROPERTY_READ, "1.7"));
        info.addCharacteristic(characteristic(DeviceInfoUuids.Companion.getSoftwareRevision(), BluetoothGattCharacteristic.PROPERTY_READ, "3"));
        shadowOf(gatt).addDiscoverableService(serial);
        shadowOf(gatt).addDiscoverableService(info);
        // Reports the connection as made, which lets the resolver go on to discover and read the
        // services added above.
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);

        // Polls for up to 300 rounds of 10 ms, about 3 seconds. Each round also advances
        // Robolectric's clock by 10 ms, so delayed work the resolver scheduled can run.
        for (int i = 0; i < 300 && results.isEmpty(); i++) {
            TimeUnit.MILLISECONDS.sleep(10);
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        }

        // One result: the callback fired once for the first lookup.
        assertEquals(1, results.size());
        DeviceInformation read = results.get(0);
        assertNotNull(read);
        assertEquals("BB-1234", read.getSerialNumber());
        assertEquals("1.7", read.getFirmwareRevision());
        assertEquals("Maker", read.getManufacturer());
        assertEquals(read, stored.get("00:11:22:33:44:05"));
        // The lookup connection is closed once the information is in.
        assertFalse(box.isConnected());
        // Right after the first lookup, the box still shows its advertised name.
        assertEquals("Box LE", box.getName());

        // The second lookup is answered from the cache, and the box is then named by its serial.
        resolver.resolveDeviceInfo(box, results::add);
        assertEquals(2, results.size());
        assertEquals(read, results.get(1));
        // Still one GATT connection, so the second lookup opened none.
        assertEquals(1, shadowOf(device).getBluetoothGatts().size());
        assertEquals("BB-1234", box.getName());
    }
}
