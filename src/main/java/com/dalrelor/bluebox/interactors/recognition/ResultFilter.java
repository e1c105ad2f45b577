/*
 * Yes/no test applied to a set of machine learning results.
 */
package com.dalrelor.bluebox.interactors.recognition;

import com.dalrelor.bluebox.objects.MachineLearningResults;

public interface ResultFilter {
    boolean test(MachineLearningResults mlResults);
}
