/*
 * Builds display text for an aggregate result. A localized header is followed by one bullet per
 * code, giving the label description and, when there is one, the second element of the matching
 * field value.
 */
package com.dalrelor.bluebox.interactors.recognition;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.util.Pair;

import com.dalrelor.bluebox.R;
import com.dalrelor.bluebox.managers.InferenceClient;
import com.dalrelor.bluebox.objects.MachineLearningResults;

import java.util.Map;

public class LocalizedMessageFormatter implements MessageFormatter {
    private final Context context;
    private final Resources resources;
    private final InferenceClient.LabelProvider labels;

    public LocalizedMessageFormatter(Context context) {
        this.context = context;
        this.resources = context.getResources();
        this.labels = new InferenceClient.ResourceLabelProvider(context);
    }

    @Override
    public String format(MachineLearningResults mlResults, ResultAggregator.AggregateResult result) {
        StringBuilder s = new StringBuilder();
        // Field keys match codes case-insensitively, and only the first match is used; for
        // example, code "gap" with entry "GAP" -> (x, "2mm") adds "• <description>\n2mm\n".
        for (String modelName : result.codes) {
            s.append("• ").append(labels.getDescription(modelName));
            for (Map.Entry<String, Pair<String, String>> entry : result.fieldValues.entrySet()) {
                if (entry.getKey().equalsIgnoreCase(modelName)) {
                    s.append(String.format("\n%s", entry.getValue().second));
                    break;
                }
            }
            s.append("\n");
        }

        // The header is chosen from the length before insertion: no codes means an empty builder
        // and no_errors. It is prepended with no separator.
        s.insert(0,
                resources.getString(s.length() == 0 ?
                        R.string.no_errors : R.string.errors));

        return s.toString();
    }
}
