package com.dalrelor.bluebox.objects;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;

public class MachineLearningResults
{
	/**
	 * All models that could be allowed to run regardless of if they are selected or not.
	 */
	public Set<String> allowedModels = null;
    /**
     * All models that are excluded from the allowed models during the filtering stage.
     */
    public Set<String> excludedModels = null;
    /**
     * All non-excluded models that are selected specifically for AI evaluation.
     */
    public Set<String> selectedModels = null;
    /**
     * These counters stay null until reset is first called.
     */
    public Counter<String> tagQueue = null;
    public Counter<String> tagHistory = null;
    public boolean available = true;
    public boolean dirty = false;
    public List<MachineLearningResult> results = new ArrayList<>();
    private RetryCounter retryCounter = new RetryCounter();

    public boolean hasResults()
    {
        return this.results != null && !this.results.isEmpty();
    }

    public void clearDirty()
    {
        this.dirty = false;
    }

    /**
     * Counts the tags that appear in the result set since the supplied time stamp,
     * or in the whole result set if no time stamp is given.
     * Note this will contain duplicated tags.
     */
    public int countTagsSince(java9.util.Optional<DateTime> time)
    {
        // An empty time counts every result. Because the timestamp is transient, results read back
        // from serialization have a null time.
        return (int)Stream
               .of(results)
               .filter(r->time.isEmpty() || (r.getTimeStamp() != null && r.getTimeStamp().isAfter(time.get())))
               .map(MachineLearningResult::getTag)
               .count();
    }

    /**
     * Obtain the next attempt number.  Counting starts at 1 and is capped at
     * {@link #getMaxAttempts()}.
     *
     * @return the next attempt number.
     */
    public int getAttemptCount()
    {
        // This does not advance the count. For example, with maxAttempts 3: 0 increments give 1, 2
        // increments give 3, and 5 increments still give 3. With the default maxAttempts of 0 it
        // always returns 0.
        return this.retryCounter.nextAttemptCount();
    }

    public int getMaxAttempts()
    {
        return this.retryCounter.maxAttempts;
    }

    public boolean hasRecordedResults()
    {
        // This makes the same check as hasResults.
        return this.results != null && !this.results.isEmpty();
    }

    public boolean isSelectionEmpty()
    {
        // A null selection is treated the same as an empty one.
        return this.selectedModels == null || this.selectedModels.size() == 0;
    }

    /**
     * Increments the attempt counter.
     */
    public void incrementAttempts()
    {
        // Nothing caps this counter. The cap is applied only when reading through getAttemptCount.
        this.retryCounter.attemptCount++;
    }

    /**
     * allowedModels, excludedModels and dirty are left unchanged. The new RetryCounter resets
     * maxAttempts to 0, so setMaxAttempts must be called again.
     */
    public void reset()
    {
        results = new ArrayList<>();
        selectedModels = null;
        tagQueue = new Counter<>();
        tagHistory = new Counter<>();
        available = true;
        retryCounter = new RetryCounter();
    }

    public void setMaxAttempts(int count)
    {
        this.retryCounter.maxAttempts = count;
    }

    public void markDirty()
    {
        this.dirty = true;
    }

    private static class RetryCounter
    {
        private int maxAttempts = 0;
        private int attemptCount = 0;

        public int nextAttemptCount()
        {
            return Math.min(this.attemptCount + 1, this.maxAttempts);
        }
    }
}
