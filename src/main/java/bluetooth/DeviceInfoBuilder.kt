/*
 * Collects Device Information characteristic strings one at a time, keyed by characteristic UUID,
 * and turns them into a DeviceInformation once both the serial number and the firmware revision
 * have been set.
 */
package bluetooth

import java.util.UUID

class DeviceInfoBuilder {
    private var serialNumber: String? = null
    private var manufacturer: String? = null
    private var model: String? = null
    private var hardwareRevision: String? = null
    private var firmwareRevision: String? = null
    private var softwareRevision: String? = null

    private val hasRequiredFields: Boolean
        get() = serialNumber != null && firmwareRevision != null

    /**
     * Returns null until both required fields are present; any other field still missing becomes
     * an empty string.
     */
    fun build(): DeviceInformation? {
        if (!hasRequiredFields) return null
        return DeviceInformation(
            manufacturer ?: "",
            model ?: "",
            serialNumber ?: "",
            hardwareRevision ?: "",
            firmwareRevision ?: "",
            softwareRevision ?: ""
        )
    }

    val isComplete: Boolean
        get() = hasRequiredFields

    fun setCharacteristicValue(value: String, forCharacteristicUUID: UUID) {
        // A UUID not matched here is ignored, and a repeated UUID overwrites the earlier value.
        when (forCharacteristicUUID) {
            DeviceInfoUuids.serialNumber -> serialNumber = value
            DeviceInfoUuids.softwareRevision -> softwareRevision = value
            DeviceInfoUuids.firmwareRevision -> firmwareRevision = value
            DeviceInfoUuids.hardwareRevision -> hardwareRevision = value
            DeviceInfoUuids.manufacturer -> manufacturer = value
            DeviceInfoUuids.model -> model = value
        }
    }
}
