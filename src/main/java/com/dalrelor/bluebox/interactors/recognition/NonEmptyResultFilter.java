/*
 * Accepts results only when at least one model is selected; an empty selection is rejected.
 */
package com.dalrelor.bluebox.interactors.recognition;

import com.dalrelor.bluebox.objects.MachineLearningResults;

public class NonEmptyResultFilter implements ResultFilter {
    @Override
    public boolean test(MachineLearningResults mlResults) {
        return !mlResults.selectedModels.isEmpty();
    }
}
