/*
 * Turns machine learning results and their aggregate into display text.
 */
package com.dalrelor.bluebox.interactors.recognition;

import com.dalrelor.bluebox.objects.MachineLearningResults;

public interface MessageFormatter {
    String format(MachineLearningResults mlResults, ResultAggregator.AggregateResult result);
}
