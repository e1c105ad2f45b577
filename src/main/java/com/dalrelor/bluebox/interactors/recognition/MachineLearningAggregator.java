/*
 * Folds per-fitting AI results into one running session state. Each result is added to mlResults
 * and partitioned against the current barcode set, and its field errors and detected coordinates
 * are merged into maps that persist across aggregate calls. After a batch, the barcode set is
 * adjusted from the added and removed sets collected per model. A snapshot of the barcodes is
 * returned together with the live maps.
 */
package com.dalrelor.bluebox.interactors.recognition;

import androidx.core.util.Pair;

import com.annimon.stream.Stream;

import com.dalrelor.bluebox.managers.InferenceClient;
import com.dalrelor.bluebox.objects.DetectedCoordinates;
import com.dalrelor.bluebox.objects.MachineLearningResult;
import com.dalrelor.bluebox.objects.MachineLearningResults;
import com.dalrelor.bluebox.objects.airesult.AIResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.joda.time.DateTime;

public class MachineLearningAggregator implements ResultAggregator {
    public Set<String> barcodes;
    public Map<String, Pair<String, String>> fieldValues = new HashMap<>();
    public Map<Integer, ArrayList<DetectedCoordinates>> coordinates = new HashMap<>();
    /**
     * Random by default; setSessionId changes the id only for results recorded after the call.
     */
    public UUID sessionId = UUID.randomUUID();

    private InferenceClient.LabelProvider labels;

    public MachineLearningAggregator(InferenceClient.LabelProvider labels, Set<String> sessionBarcodes) {
        this.labels = labels;
        // Copied, so later removals and additions do not change the caller's set.
        this.barcodes = new HashSet<>(sessionBarcodes);
    }

    private void recordResult(Set<String> sessionBarcodes, MachineLearningResults mlResults, Set<String> removed, Set<String> added, Pair<Integer, AIResult> resultEntry) {
        int fitting = resultEntry.first;
        AIResult result = resultEntry.second;

        MachineLearningResult mlResult =
                new MachineLearningResult(
                        sessionId.toString(),
                        result.id,
                        fitting,
                        result.success,
                        sessionBarcodes,
                        DateTime.now());

        mlResults.results.add(mlResult);

        InferenceClient.ResultPartitioner.PartitionedResults partitionedResults =
                InferenceClient.ResultPartitioner.partitionResults(barcodes, result);

        // Iterates the aggregator's current barcodes rather than sessionBarcodes, incrementing
        // each model's tag count once per result.
        for (String model : barcodes) {
            mlResults.tagQueue.increment(model);

            // excluded holds when the model is not in excludedModels, and found holds when the
            // partition did not enable it. Disabled models that are not excluded go to removed;
            // disabled models that are already excluded go to added.
            boolean excluded = !mlResults.excludedModels.contains(model);
            boolean found = !partitionedResults.enabledModels.contains(model);

            if (found && excluded)
                removed.add(model);
            else if (found) // Added if already excluded
                added.add(model);
        }

        // Later results overwrite earlier entries with the same model key, and a repeated fitting
        // index replaces that fitting's coordinates.
        fieldValues.putAll(partitionedResults.errorsByModel);
        coordinates.put(fitting, InferenceClient.collectDetectedCoordinates(
                labels, InferenceClient.extractMachineResults(result)));
    }

    @Override
    public AggregateResult aggregate(
            Set<String> sessionBarcodes,
            MachineLearningResults mlResults,
            List<Pair<Integer, AIResult>> results) {
        Set<String> added = new HashSet<>();
        Set<String> removed = new HashSet<>();

        Stream.of(results)
                .forEach(resultEntry -> recordResult(sessionBarcodes, mlResults, removed, added, resultEntry));

        // Example: barcodes {A,B,C}, excludedModels {C,D}, only A enabled. B is removed and C is
        // added, giving {A,C}; newlyIncluded is {D}, which is absent, and re-adding C leaves
        // {A,C}.
        barcodes.removeAll(removed);

        Set<String> newlyIncluded = new HashSet<>(mlResults.excludedModels);
        newlyIncluded.removeAll(added);

        barcodes.removeAll(newlyIncluded);

        barcodes.addAll(added);

        // Only the code set is copied; fieldValues and coordinates are the aggregator's own maps
        // and keep changing on later calls.
        return new AggregateResult(new HashSet<>(barcodes), fieldValues, coordinates);
    }

    public void setSessionId(UUID sessionId) {
        this.sessionId = sessionId;
    }
}
