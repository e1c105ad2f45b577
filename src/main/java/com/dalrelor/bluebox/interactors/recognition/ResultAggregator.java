/*
 * Contract for folding a batch of AI results, each paired with its fitting index, into codes,
 * field values per code and detected coordinates per fitting. Implementations may keep state
 * between calls.
 */
package com.dalrelor.bluebox.interactors.recognition;

import androidx.core.util.Pair;

import com.dalrelor.bluebox.objects.DetectedCoordinates;
import com.dalrelor.bluebox.objects.MachineLearningResults;
import com.dalrelor.bluebox.objects.airesult.AIResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ResultAggregator {

    AggregateResult aggregate(
            Set<String> sessionBarcodes,
            MachineLearningResults mlResults,
            List<Pair<Integer, AIResult>> results);

    /**
     * Stores the given collections as they are, without copying, so whether they stay shared
     * depends on what the aggregator passes in.
     */
    class AggregateResult {
        public final Set<String> codes;
        public final Map<String, Pair<String, String>> fieldValues;
        public final Map<Integer, ArrayList<DetectedCoordinates>> coordinates;

        public AggregateResult(Set<String> codes,
                               Map<String, Pair<String, String>> fieldValues,
                               Map<Integer, ArrayList<DetectedCoordinates>> coordinates) {
            this.codes = codes;
            this.fieldValues = fieldValues;
            this.coordinates = coordinates;
        }
    }
}
