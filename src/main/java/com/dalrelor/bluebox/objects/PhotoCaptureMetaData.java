/*
 * Pairs a UUID with an integer capture stage; both are set in the constructor and read back
 * through getters, and the class is Serializable so Java object streams can write it.
 */
package com.dalrelor.bluebox.objects;

import java.io.Serializable;
import java.util.UUID;

public class PhotoCaptureMetaData implements Serializable
{

    private UUID uuid;
    private int captureStage;

    public PhotoCaptureMetaData(final UUID uuid, final int captureTypeValue)
    {
        this.uuid = uuid;
        this.captureStage = captureTypeValue;
    }

    public int getCaptureStage()
    {
        return captureStage;
    }

    public UUID getUUID()
    {
        return uuid;
    }
}
