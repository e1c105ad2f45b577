/*
 * Covers a write failure with no specific code; its message is a fixed sentence followed by the
 * inherited device description.
 */
package uk.co.elririx.cpbluetoothandroid.bluetooth.Errors;

import uk.co.elririx.cpbluetoothandroid.bluetooth.ServiceConfig;

public class UnknownWriteErrorException extends LowEnergyBluetoothDeviceException
{
    public UnknownWriteErrorException(ServiceConfig deviceCharacteristics) {
        super(deviceCharacteristics);
    }

    @Override
    public String getMessage()
    {
        return "Gatt write error occurred. " + super.getMessage();
    }

}
