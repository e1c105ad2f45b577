/*
 * Holds a keyed value with an expiry date; it counts as expired only once the expiry instant lies
 * strictly before the checked time, which defaults to now.
 */
package uk.co.elririx.smartforms.model;

import java.util.Date;

import org.joda.time.DateTime;

public class ExpiringValue {
    public Date expiry;

    public String key;

    public Object value;

    public boolean isExpired() {
        //noinspection ConstantConditions
        return isExpiredAt(DateTime.now());
    }

    public boolean isExpiredAt(DateTime dateTime) {
        DateTime expiry = new DateTime(this.expiry);
        return expiry.isBefore(dateTime);
    }
}
