/*
 * Describes a captured photo by creation time, UUID reference and location. Its identity rests on
 * the reference, so instances can be matched in hashed collections, by UUID, or by a text that
 * contains the UUID.
 */
package uk.co.elririx.smartforms.model;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

public class PhotoMetaData implements Serializable {

    public Date created;
    public UUID reference;
    public Location location;

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;

        if (!(o instanceof PhotoMetaData))
            return false;

        PhotoMetaData p = (PhotoMetaData)o;
        // When both sides have a reference they compare by UUID; if either lacks one, identity
        // equality applies, which matches hashCode.
        return p.reference != null && reference != null
                ? reference.equals(p.reference)
                : super.equals(o);
    }

    @Override
    public int hashCode() {
        return reference != null ? reference.hashCode() : super.hashCode();
    }

    public boolean idIs(UUID id) {
        if (id == null)
            return false;

        return id.equals(reference);
    }

    /**
     * A UUID string matches through idIs; any other non-empty string matches if it contains this
     * reference's text, ignoring case, e.g. a path ending in "/<uuid>.jpg".
     */
    public boolean idIsLike(String reference) {
        if (reference == null || reference.isEmpty())
            return false;

        try {
            UUID id = UUID.fromString(reference);
            return idIs(id);
        }
        catch (IllegalArgumentException e) {
            return this.reference != null && reference.toLowerCase()
                    .contains(this.reference.toString().toLowerCase());
        }
    }
}
