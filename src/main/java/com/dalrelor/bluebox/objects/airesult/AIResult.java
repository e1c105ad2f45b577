package com.dalrelor.bluebox.objects.airesult;

import java.io.Serializable;
import java.util.UUID;

/**
 * The inference server's reply for one photo: one answer per model, plus the raw JSON it was read
 * from.
 */
public class AIResult implements Serializable {
    public UUID id;
    public boolean success;
    public Results results;
    public String rawResult;

    public static class Results implements Serializable {
        public MachineResultBase pipe_filter;
        public MachineResultBase clampg123;
        public MachineResultBase clampg123_yolo;
        public MachineResultBase clampg4;
        public MachineResultBase clampg5;
        public MachineResultBase scraping;
        public MachineResultBase fitting_edge;
        public MachineResultBase contamination;
        public MachineResultBase contamination_yolo;
        public MachineResultBase tapping_y4;
    }
}
