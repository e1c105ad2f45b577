/*
 * Holds fixed Bluetooth service and characteristic UUIDs and builds the ScanConfig used to find
 * devices. createScanConfig combines two ServiceConfigs, each a service UUID with read and write
 * characteristic UUIDs, for the sensor and profile groups. It also sets no MAC filter, the name
 * prefix "BLUEBOX" and the serial port UUID. The remaining groups of constants are not used by the
 * methods here.
 */
package uk.co.elririx.cpbluetoothandroid.bluetooth;

import java.util.UUID;

public class BlueboxServices {



    public static final UUID sensorServiceUuid = UUID.fromString("569a1101-b87f-490c-92cb-11ba5ea5167c");
    public static final UUID sensorReadUuid = UUID.fromString("569a2000-b87f-490c-92cb-11ba5ea5167c");
    public static final UUID sensorWriteUuid = UUID.fromString("569a2001-b87f-490c-92cb-11ba5ea5167c");

    public static final UUID profileServiceUuid = UUID.fromString("d1edcc26-1b7c-44b7-97c3-303f23b8df7e");
    public static final UUID profileReadUuid = UUID.fromString("d1ed7c27-1b7c-44b7-97c3-303f23b8df7e");
    public static final UUID profileWriteUuid = UUID.fromString("d1ed7c28-1b7c-44b7-97c3-303f23b8df7e");

    public static final UUID vendorServiceUuid = UUID.fromString("49535343-fe7d-4ae5-8fa9-9fafd205e455");
    public static final UUID vendorReadUuid = UUID.fromString("49535343-1E4D-4BD9-BA61-23C647249616");
    public static final UUID vendorWriteUuid = UUID.fromString("49535343-8841-43f4-a8d4-ecbe34729bb3");

    public static final UUID auxServiceUuid = UUID.fromString("2ebbfea2-5251-4100-b492-9dea616645de");
    public static final UUID auxReadUuid = UUID.fromString("3a19cc07-2bc9-4626-a3a1-0a06c12a4842");

    public static final UUID genericServiceUuid = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
    public static final UUID genericReadUuid = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");
    public static final UUID genericWriteUuid = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb");

    public static final UUID legacyServiceUuid = UUID.fromString("1d5688de-866d-3aa4-ec46-a1bddb37ecf6");

    public static final UUID boxServiceUuid = UUID.fromString("AF20FBAC-2518-4998-9AF7-AF42540731B3");
    public static final UUID boxReadUuid = UUID.fromString("AF20FBAC-2518-4998-9AF7-AF42540731B3");

    /**
     * Aliases the aux read characteristic, so one UUID serves as both read and write. It is
     * declared after auxReadUuid, so static initialisation order gives it a non-null value.
     */
    public static final UUID auxWriteUuid = BlueboxServices.auxReadUuid;

    /**
     * The well-known Serial Port Profile UUID. Because it is non-null in the config,
     * BluetoothScanner.scan also checks bonded classic devices.
     */
    private static final UUID serialPortUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static ScanConfig createScanConfig() {
        // The null MAC address means no address filter, so bonded devices match on the "BLUEBOX"
        // name prefix and BLE results match on advertised service.
        return new ScanConfig(getServices(), null, "BLUEBOX", serialPortUuid);
    }

    private static ServiceConfig createProfileService() {
        return new ServiceConfig(profileServiceUuid, profileReadUuid, profileWriteUuid);
    }

    private static ServiceConfig createSensorService() {
        return new ServiceConfig(sensorServiceUuid, sensorReadUuid, sensorWriteUuid);
    }

    public static ServiceConfig[] getServices() {
        // A new array is built on each call. ScanConfig checks services in this order, sensor
        // before profile.
        return new ServiceConfig[] { createSensorService(), createProfileService() };
    }

}
