package uk.co.elririx.cpbluetoothandroid.bluetooth.Errors;

import uk.co.elririx.cpbluetoothandroid.bluetooth.ServiceConfig;

public class GattWriteErrorException extends LowEnergyBluetoothDeviceException
{
    private final String m_message;

    /**
     * errorCode may be any int; values not listed fall to the default case.
     */
    public GattWriteErrorException(ServiceConfig deviceCharacteristics, int errorCode) {
        super(deviceCharacteristics);

        // Codes follow the GATT status values Android's BluetoothGatt reports. An unlisted code
        // keeps its number, so 8 gives "Unknown failure: 8".
        switch (errorCode) {
            case 257:
                m_message = "Unknown failure";
                break;
            case 3:
                m_message = "Write not permitted";
                break;
            case 15:
                m_message = "Insufficient encryption";
                break;
            case 13:
                m_message = "Invalid attribute length";
                break;
            case 5:
                m_message = "Insufficient authentication";
                break;
            case 7:
                m_message = "Invalid offset";
                break;
            case 6:
                m_message = "Request not supported";
                break;
            case 143:
                m_message = "Connection congested";
                break;
            default:
                m_message = "Unknown failure: " + String.valueOf(errorCode);
                break;
        }
    }

    @Override
    public String getMessage()
    {
        // The status text leads, then a space and the device description.
        return m_message + " " + super.getMessage();
    }
}
