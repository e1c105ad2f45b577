/*
 * Returns one fixed DeviceInformation on every provide call, without any lookup.
 */
package bluetooth

class CachedDeviceInfoProvider(private val cachedValue: DeviceInformation) : Provider {
    override fun provide(): DeviceInformation {
        return cachedValue
    }
}
