package uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces;

/**
 * Passed to each ConnectionEvents call, so any handler can call stop() itself.
 */
public interface Stoppable
{
    void stop();


    interface ConnectionEvents
    {
        void onDeviceFound(final String color, Stoppable stopControl);

        void onConnected(final BluetoothConnection connectionschemecommand, Stoppable stopControl);

        void onFailure(final Throwable t, Stoppable stopControl);
    }
}
