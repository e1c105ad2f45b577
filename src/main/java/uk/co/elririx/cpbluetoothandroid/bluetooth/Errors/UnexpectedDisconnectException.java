/*
 * Reports a drop after a connection had succeeded; its message is a fixed sentence followed by the
 * inherited device description.
 */
package uk.co.elririx.cpbluetoothandroid.bluetooth.Errors;

import uk.co.elririx.cpbluetoothandroid.bluetooth.ServiceConfig;

public class UnexpectedDisconnectException extends LowEnergyBluetoothDeviceException {

    public UnexpectedDisconnectException(ServiceConfig deviceCharacteristics)
    {
        super(deviceCharacteristics);
    }

    @Override
    public String getMessage() {
        return "Disconnected suddenly after successful connection. " + super.getMessage();
    }
}
