/*
 * Holds one machine learning outcome: a tag, an id, a photo type, a boolean result, the enabled
 * model names and a time stamp. Every field is set in the constructor, and the class has no
 * setters.
 */
package com.dalrelor.bluebox.objects;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.joda.time.DateTime;

public class MachineLearningResult implements Serializable
{

    private String Tag;
    private final UUID Id;
    private final int PhotoType;
    private final boolean Result;
    private final Set<String> EnabledAIModels;
    /**
     * Marked transient, so Java serialization does not write the time stamp and it is null after
     * deserialization. MachineLearningResults.countTagsSince skips results with a null time stamp
     * whenever a time is given.
     */
    private final transient DateTime timeStamp;

    public MachineLearningResult(final String tag, final UUID id, final int photoType, final boolean result, final Set<String> models, final DateTime timeStamp)
    {
        Tag = tag;
        Id = id;
        PhotoType = photoType;
        Result = result;
        // Copies the given set, so later changes to the caller's set do not reach this result; a
        // null models argument throws NullPointerException.
        EnabledAIModels = new HashSet<>(models);
        this.timeStamp = timeStamp;
    }

    public Set<String> getEnabledAIModels()
    {
        return EnabledAIModels;
    }

    public UUID getId()
    {
        return Id;
    }

    public int getPhotoType()
    {
        return PhotoType;
    }

    public boolean getResult() { return Result; }

    public String getTag() {
        return Tag;
    }

    public DateTime getTimeStamp()
    {
        return timeStamp;
    }
}
