/*
 * Holds the UUIDs of the device information service and its six string characteristics, all in the
 * Bluetooth base-UUID form, and tests whether a GATT characteristic is one of them.
 */
package bluetooth

import android.bluetooth.BluetoothGattCharacteristic
import java.util.UUID

class DeviceInfoUuids {
    companion object {
        val service: UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb")
        val manufacturer: UUID = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb")
        val model: UUID = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb")
        val serialNumber: UUID = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb")
        val hardwareRevision: UUID = UUID.fromString("00002a27-0000-1000-8000-00805f9b34fb")
        val firmwareRevision: UUID = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb")
        val softwareRevision: UUID = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb")
        /**
         * The service UUID is not in this list, so isDeviceInfoCharacteristic returns false for
         * it; order does not matter to contains.
         */
        val characteristics: List<UUID> = listOf(
            manufacturer,
            model,
            hardwareRevision,
            firmwareRevision,
            softwareRevision,
            serialNumber
        )

        fun isDeviceInfoCharacteristic(characteristic: BluetoothGattCharacteristic): Boolean {
            return characteristics.contains(characteristic.uuid)
        }
    }
}
