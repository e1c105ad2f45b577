/*
 * Unchecked timeout for a low-energy connection; its message is a fixed sentence followed by the
 * inherited device description.
 */
package uk.co.elririx.cpbluetoothandroid.bluetooth.Errors;

import uk.co.elririx.cpbluetoothandroid.bluetooth.ServiceConfig;

public class LowEnergyConnectionTimeoutException extends LowEnergyBluetoothDeviceException
{

    public LowEnergyConnectionTimeoutException(ServiceConfig deviceCharacteristics)
    {
        super(deviceCharacteristics);
    }

    @Override
    public String getMessage() {
        return "Took too long to connect. " + super.getMessage();
    }
}
