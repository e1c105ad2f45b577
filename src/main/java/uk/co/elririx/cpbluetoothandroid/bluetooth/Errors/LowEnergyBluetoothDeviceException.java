/*
 * Base for the low-energy errors: it keeps the device's ServiceConfig, and getMessage gives that
 * config's toString as a description, which subclasses prefix or extend.
 */
package uk.co.elririx.cpbluetoothandroid.bluetooth.Errors;

import uk.co.elririx.cpbluetoothandroid.bluetooth.ServiceConfig;

public class LowEnergyBluetoothDeviceException extends RuntimeException
{
    private final ServiceConfig m_deviceCharacteristics;

    LowEnergyBluetoothDeviceException(ServiceConfig deviceCharacteristics)
    {
        m_deviceCharacteristics = deviceCharacteristics;
    }

    @Override
    public String getMessage() {
        return "Device description: " + m_deviceCharacteristics.toString();
    }
}
