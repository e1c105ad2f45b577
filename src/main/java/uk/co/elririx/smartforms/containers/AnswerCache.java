/*
 * Keeps per-question answers with an expiry time, keyed by question Reference. updateFromAnswers
 * copies the current answer in from FormAnswers, either refreshing the matching entry or appending
 * a new one. findEntry hides expired entries, and removeExpired drops them from the array.
 */
package uk.co.elririx.smartforms.containers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

import uk.co.elririx.smartforms.model.ExpiringValue;
import uk.co.elririx.smartforms.model.SmartFormQuestion;

public class AnswerCache {
    /**
     * Null until the first insert or clear; it is replaced by a new array on every append or
     * purge.
     */
    public ExpiringValue[] entries;

    private void putEntry(SmartFormQuestion question, Object answerValue) {
        ExpiringValue entry = findEntry(question);
        if (entry==null) {
            entry = new ExpiringValue();
            entry.key = question.Reference;
            entry.value = answerValue;
            // Expiry is now plus the question's retention, e.g. a retention of 300 seconds expires
            // five minutes after this call.
            entry.expiry = new DateTime().plusSeconds(question.getSecondsRetention()).toDate();
            List<ExpiringValue> tmp = new ArrayList<>();
            if (this.entries != null) tmp.addAll(Arrays.asList(this.entries));
            tmp.add(entry);
            this.entries = tmp.toArray(new ExpiringValue[0]);
        } else {  // Update existing entry
            entry.value = answerValue;
            entry.expiry = new DateTime().plusSeconds(question.getSecondsRetention()).toDate();
        }
    }

    public ExpiringValue findEntry(SmartFormQuestion question) {
        if (this.entries == null) return null;
        for(ExpiringValue entry : entries) {
            // Reference matching ignores case, and the first matching key decides the result even
            // when that entry has expired.
            if (entry.key.equalsIgnoreCase(question.Reference))
                return entry.isExpired() ? null : entry;
        }
        return null;
    }

    public void clear() {
        this.entries = new ExpiringValue[0];
    }

    public void removeExpired() {
        if (this.entries == null) return;
        List<ExpiringValue> tmp = new ArrayList<>();
        for(ExpiringValue entry: this.entries) {
            if (!entry.isExpired()) tmp.add(entry);
        }
        this.entries = tmp.toArray(new ExpiringValue[0]);
    }

    public void updateFromAnswers(SmartFormQuestion question, FormAnswers answers) {
        putEntry(question, answers.getAnswer(question));
    }
}
