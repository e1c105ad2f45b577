/*
 * Supplies the current location on demand; StatusManager reads it when checking GPS.
 */
package uk.co.elririx.cpstatus;

import android.location.Location;

public interface LocationProvider {
    Location getLocation();
}
