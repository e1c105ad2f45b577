package bluetooth

import android.bluetooth.BluetoothGattCharacteristic
import java.util.UUID
import logging.LoggerDelegate
import uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.LowEnergyBluetoothConnection

/**
 * Connects to a device and reads the Device Information characteristics. The listener gets the
 * built information once serial number and firmware revision are known, or null when the connect
 * or a read fails.
 */
class DeviceInfoFetcher(private val listener: CallbackListener) : CharacteristicListener {
    private val builder = DeviceInfoBuilder()

    fun fetch(device: LowEnergyBluetoothConnection) {
        device.registerErrorHandler(CONNECT_TIMEOUT_MILLIS) { error ->
            if (error != null) {
                LoggerDelegate.create().logError(
                    "BT-DeviceInfo",
                    error,
                    "Connect failed for device " + device.address
                )
                listener.onEvent(null)
            } else {
                readAll(device)
            }
        }
    }

    private fun readAll(device: LowEnergyBluetoothConnection) {
        try {
            // Values arrive through onCharacteristicValue, at once when cached or after the read.
            for (uuid in DeviceInfoUuids.characteristics) {
                device.readCharacteristic(this, DeviceInfoUuids.service, uuid)
            }
        } catch (e: Exception) {
            LoggerDelegate.create().logError(
                "BT-DeviceInfo",
                e,
                "Reading device info failed for device " + device.address
            )
            listener.onEvent(null)
        }
    }

    override fun onCharacteristicValue(value: ByteArray, address: UUID) {
        builder.setCharacteristicValue(String(value, Charsets.UTF_8), address)
        if (builder.isComplete) {
            listener.onEvent(builder.build())
        }
    }

    override fun accepts(bluetoothGattCharacteristic: BluetoothGattCharacteristic): Boolean {
        return DeviceInfoUuids.isDeviceInfoCharacteristic(bluetoothGattCharacteristic)
    }

    companion object {
        private const val CONNECT_TIMEOUT_MILLIS = 10000
    }
}
