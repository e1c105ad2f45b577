/*
 * Reports a GATT failure during service discovery; its message is a fixed lead-in followed
 * directly by the inherited device description.
 */
package uk.co.elririx.cpbluetoothandroid.bluetooth.Errors;

import uk.co.elririx.cpbluetoothandroid.bluetooth.ServiceConfig;

public class ServiceDiscoveryException extends LowEnergyBluetoothDeviceException {

    public ServiceDiscoveryException(ServiceConfig deviceCharacteristics) {
        super(deviceCharacteristics);
    }

    @Override
    public String getMessage() {
        return "A GATT error occurred during service discovery for device " + super.getMessage();
    }
}
