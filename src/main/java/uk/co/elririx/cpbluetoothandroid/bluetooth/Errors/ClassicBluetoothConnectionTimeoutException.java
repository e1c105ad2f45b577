/*
 * Unchecked timeout for a classic connection that keeps only the device name and builds its
 * message from it on request.
 */
package uk.co.elririx.cpbluetoothandroid.bluetooth.Errors;

public class ClassicBluetoothConnectionTimeoutException extends RuntimeException
{
    private final String deviceName;

    public ClassicBluetoothConnectionTimeoutException(String deviceName)
    {
        this.deviceName = deviceName;
    }

    @Override
    public String getMessage() {
        return "Took too long to connect to " +  deviceName;
    }
}
