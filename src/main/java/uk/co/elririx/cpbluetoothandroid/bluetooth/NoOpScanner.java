/*
 * Implements Stoppable with an empty stop(), holding no resources to release.
 */
package uk.co.elririx.cpbluetoothandroid.bluetooth;

import uk.co.elririx.cpbluetoothandroid.bluetooth.interfaces.Stoppable;

public class NoOpScanner implements Stoppable {
    @Override
    public void stop() {
        // Nothing to stop
    }
}
