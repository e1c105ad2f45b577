/*
 * Builds the InteractorFactory that InferenceClient uses, wiring each factory method to one
 * concrete class: a non-empty result filter, a localized message formatter and a machine learning
 * aggregator.
 */
package com.dalrelor.bluebox.managers;

import android.content.Context;

import com.dalrelor.bluebox.interactors.recognition.LocalizedMessageFormatter;
import com.dalrelor.bluebox.interactors.recognition.MachineLearningAggregator;
import com.dalrelor.bluebox.interactors.recognition.MessageFormatter;
import com.dalrelor.bluebox.interactors.recognition.NonEmptyResultFilter;
import com.dalrelor.bluebox.interactors.recognition.ResultAggregator;
import com.dalrelor.bluebox.interactors.recognition.ResultFilter;
import com.dalrelor.bluebox.smartform.ContextProvider;

import java.util.Set;
import java.util.UUID;

public final class MachineLearningFactoryProvider {

    public static InferenceClient.InteractorFactory createInteractorFactory(ContextProvider contextProvider) {
        return new InferenceClient.InteractorFactory() {
            @Override
            public ResultFilter createPreparer() {
                return new NonEmptyResultFilter();
            }

            @Override
            public MessageFormatter createLabelProvider(Context context) {
                return new LocalizedMessageFormatter(context);
            }

            @Override
            public ResultAggregator createRequestInteractor(Set<String> enabledModelNames, UUID sessionId) {
                // The context is fetched from contextProvider each time an aggregator is created,
                // not when the factory is built. The session id is set on the new aggregator
                // before it is returned.
                InferenceClient.ResourceLabelProvider resourceLabelProvider = new InferenceClient.ResourceLabelProvider(contextProvider.getContext());
                MachineLearningAggregator inferenceAggregator = new MachineLearningAggregator(
                        resourceLabelProvider,
                        enabledModelNames);
                inferenceAggregator.setSessionId(sessionId);
                return inferenceAggregator;
            }
        };
    }
}
