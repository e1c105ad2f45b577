package bluetooth

import uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.LowEnergyBluetoothConnection

/**
 * One queued device information lookup. Equal device and callback make equal requests, so a
 * repeat is found in the queue.
 */
data class ResolveRequest(val device: LowEnergyBluetoothConnection, val callback: CallbackListener)
