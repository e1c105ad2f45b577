package com.dalrelor.bluebox.objects.airesult;

import com.dalrelor.bluebox.managers.InferenceClient;
import com.dalrelor.bluebox.objects.DetectedCoordinates;

import java.io.Serializable;
import java.util.Collection;

/**
 * One model's answer in an inference reply.
 */
public class MachineResultBase implements Serializable {
    public boolean success;
    public String error;
    public String error_description;
    public ValueResult value;

    /**
     * The regions the model found, named through the label provider. The plain answer carries
     * none, so it throws UnsupportedOperationException.
     */
    public Collection<DetectedCoordinates> getDetectedCoordinates(InferenceClient.LabelProvider labelProvider) {
        throw new UnsupportedOperationException("No detected coordinates in this result");
    }
}
