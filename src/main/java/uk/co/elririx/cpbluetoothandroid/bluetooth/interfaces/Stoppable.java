/*
 * Gives a way to stop an operation; connection events pass the Stoppable along with each found
 * device, connection or failure.
 */
package uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces;

public interface Stoppable
{
    void stop();


    interface ConnectionEvents
    {
        void onDeviceFound(final String address, Stoppable stopControl);

        void onConnected(final BluetoothConnection connection, Stoppable stopControl);

        void onFailure(final Throwable t, Stoppable stopControl);
    }
}
