/*
 * Builds a message naming the service UUID taken from the ServiceConfig and listing the UUID of
 * every discovered service, each followed by a comma and a newline. getMessage puts the base
 * device description first.
 */
package uk.co.elririx.cpbluetoothandroid.bluetooth.Errors;

import android.bluetooth.BluetoothGattService;

import java.util.List;

import uk.co.elririx.cpbluetoothandroid.bluetooth.ServiceConfig;

public class ServiceNotFoundException extends LowEnergyBluetoothDeviceException
{

    private final String m_message;

    public ServiceNotFoundException(
            final List<BluetoothGattService> serviceList,
            final ServiceConfig characteristics)
    {
        super(characteristics);

        String errMsg = "Was expecting service with id()" + characteristics.getServiceId().getUuid().toString() + " to be in service discovery list. But instead found ";

        StringBuilder messageBuilder = new StringBuilder(errMsg);
        // With an empty discovery list nothing is appended, and the text ends after "found ".
        for(BluetoothGattService service : serviceList)
        {
            messageBuilder.append(service.getUuid().toString());
            messageBuilder.append(", \n");
        }

        m_message = messageBuilder.toString();
    }

    @Override
    public String getMessage()
    {
        return super.getMessage() + "\n" + m_message;
    }
}
