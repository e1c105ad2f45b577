package uk.co.elririx.smartforms.events;

import uk.co.elririx.smartforms.model.Location;

/**
 * Provider of location metadata
 */
public interface LocationProvider {
    /** Get location info */
    Location getLocation();
}
