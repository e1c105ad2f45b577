/*
 * Serializable pair of UUIDs, a type and a reference, with an empty constructor and one that sets
 * both.
 */
package com.dalrelor.bluebox.objects;

import java.io.Serializable;
import java.util.UUID;

public class AppAssociation implements Serializable {
    public UUID Type;
    public UUID Reference;
    
    public AppAssociation() { }
    public AppAssociation(UUID type, UUID reference) {
        Type = type;
        Reference = reference;
    }
}
