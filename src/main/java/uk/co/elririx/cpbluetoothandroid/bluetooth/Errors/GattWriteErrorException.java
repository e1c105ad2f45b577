/*
 * Turns a numeric GATT write status into readable text once, in the constructor, and getMessage
 * then appends the base device description after a space. The switch matches the code against
 * BluetoothGatt constants, so a code outside the listed ones still yields a message.
 */
package uk.co.elririx.cpbluetoothandroid.bluetooth.Errors;

import android.bluetooth.BluetoothGatt;

import uk.co.elririx.cpbluetoothandroid.bluetooth.ServiceConfig;

public class GattWriteErrorException extends LowEnergyBluetoothDeviceException
{
    private final String m_message;

    public GattWriteErrorException(ServiceConfig deviceCharacteristics, int errorCode) {
        super(deviceCharacteristics);

        switch (errorCode) {
            // GATT_FAILURE gets the same words as the default branch, but without the numeric code
            // after them.
            case BluetoothGatt.GATT_FAILURE:
                m_message = "Unknown failure";
                break;
            case BluetoothGatt.GATT_WRITE_NOT_PERMITTED:
                m_message = "Write not permitted";
                break;
            case BluetoothGatt.GATT_INSUFFICIENT_ENCRYPTION:
                m_message = "Insufficient encryption";
                break;
            case BluetoothGatt.GATT_INVALID_ATTRIBUTE_LENGTH:
                m_message = "Invalid attribute length";
                break;
            case BluetoothGatt.GATT_INSUFFICIENT_AUTHENTICATION:
                m_message = "Insufficient authentication";
                break;
            case BluetoothGatt.GATT_INVALID_OFFSET:
                m_message = "Invalid offset";
                break;
            case BluetoothGatt.GATT_REQUEST_NOT_SUPPORTED:
                m_message = "Request not supported";
                break;
            case BluetoothGatt.GATT_CONNECTION_CONGESTED:
                m_message = "Connection congested";
                break;
            default:
                // Any other status keeps its number, so a code of 42 reads "Unknown failure: 42".
                m_message = "Unknown failure: " + String.valueOf(errorCode);
                break;
        }
    }

    @Override
    public String getMessage()
    {
        return m_message + " " + super.getMessage();
    }
}
