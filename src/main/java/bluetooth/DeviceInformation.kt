/*
 * Immutable value holding six device information strings; empty() gives one with every field
 * blank, which the resolver returns when nothing can be read.
 */
package bluetooth

data class DeviceInformation(
    val manufacturer: String,
    val model: String,
    val serialNumber: String,
    val hardwareRevision: String,
    val firmwareRevision: String,
    val softwareRevision: String
) {
    companion object {
        fun empty(): DeviceInformation {
            return DeviceInformation(
                "",
                "",
                "",
                "",
                "",
                ""
            )
        }
    }
}
