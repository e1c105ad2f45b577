/*
 * Resolves device information for LE connections one request at a time through a FIFO queue.
 * resolveDeviceInfo adds a request and starts work only when the queue was empty. resolveNext
 * serves the head request from the cache, or else starts a DeviceInfoFetcher. On completion the
 * request is removed, the device disconnected, a non-null result cached and the caller notified,
 * and then the next request starts, so the queue drains itself. Queue access in these paths holds
 * the resolver's lock.
 */
package bluetooth

import android.os.Build
import java.util.ArrayDeque
import java.util.Queue
import logging.LoggerDelegate
import uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.BluetoothConnection
import uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.LowEnergyBluetoothConnection

class DeviceInfoResolver(private val cache: KeyValueStore) {
    private val pendingRequests: Queue<ResolveRequest> = ArrayDeque()

    private fun createCallback(item: ResolveRequest): DeviceInfoFetcher {
        return DeviceInfoFetcher(object : CallbackListener {
            // Only the first event from the fetcher finishes the request; later events are logged
            // and dropped.
            private var resolved = false
            override fun onEvent(deviceInformation: DeviceInformation?) {
                if (!resolved) {
                    resolved = true
                    // Removing the request and checking for more happen under one lock. A request
                    // added after this point therefore finds the queue empty and starts its own
                    // run.
                    val hasNext = synchronized(this@DeviceInfoResolver) {
                        pendingRequests.remove(item)
                        pendingRequests.isNotEmpty()
                    }
                    item.device.disconnect()
                    if (deviceInformation != null) {
                        cache.put(deviceInformation, item.device.address)
                    }
                    item.callback.onEvent(deviceInformation)
                    LoggerDelegate.create().logInfo(
                        "BT-DeviceInfo",
                        "Resolving callback called for device " + item.device.address
                    )
                    if (hasNext) resolveNext()
                } else {
                    LoggerDelegate.create().logInfo(
                        "BT-DeviceInfo",
                        "Resolved callback called after already resolved for device " + item.device.address
                    )
                }
            }
        })
    }

    private fun resolveNext() {
        val item: ResolveRequest?
        synchronized(this) { item = pendingRequests.peek() }
        if (item != null) {
            LoggerDelegate.create().logInfo(
                "BT-DeviceInfo",
                "Resolving device info for device " + item.device.address
            )
            val info = cache[item.device.address]
            if (info != null) {
                LoggerDelegate.create().logInfo(
                    "BT-DeviceInfo",
                    "Device info received from cache for device " + item.device.address
                )
                val hasNext = synchronized(this) {
                    pendingRequests.poll()
                    pendingRequests.isNotEmpty()
                }
                // On a cache hit, the device is handed a provider that serves the cached value.
                item.device.setCharacteristic(CachedDeviceInfoProvider(info))
                item.callback.onEvent(info)
                if (hasNext) resolveNext()
            } else {
                createCallback(item).fetch(item.device)
            }
        }
    }

    /**
     * Add task to resolve device info from connection;
     * callback will be notified when work is complete or failed.
     */
    fun resolveDeviceInfo(device: BluetoothConnection, then: CallbackListener) {
        LoggerDelegate.create().logInfo(
            "BT-DeviceInfo",
            "Adding task to resolve device info for device " + device.address
        )
        // Before API 18, and for connections that are not LE, the caller gets an empty
        // DeviceInformation at once and nothing is queued.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            then.onEvent(DeviceInformation.Companion.empty())
            return
        }
        if (device !is LowEnergyBluetoothConnection) {
            then.onEvent(DeviceInformation.Companion.empty())
            return
        }
        val noPendingRequests: Boolean
        synchronized(this) {
            val request = ResolveRequest(device, then)
            // A request equal, by equals, to one already queued is dropped without calling then.
            if (pendingRequests.contains(request)) {
                return
            }
            noPendingRequests = pendingRequests.isEmpty()
            pendingRequests.add(request)
        }
        // Only the call that found the queue empty starts processing; later requests run as
        // earlier ones complete.
        if (noPendingRequests) {
            resolveNext()
        }
    }

    fun cancelPending() {
        for (request in pendingRequests) {
            request.device.disconnect()
            pendingRequests.remove(request)
        }
        pendingRequests.clear()
    }
}
