/*
 * Counts occurrences per key in a HashMap; a key never incremented reads as 0, so its first
 * increment stores 1.
 */
package com.dalrelor.bluebox.objects;

import java.util.HashMap;

public class Counter<T> {

    private final HashMap<T, Integer> counts;

    public Counter() {
        this.counts = new HashMap<>();
    }

    private Integer getCount(T key) {
        if (counts.containsKey(key)) {
            return counts.get(key);
        }
        return 0;
    }


    public void increment(T key) {
        int count = getCount(key);

        counts.put(key, count + 1);
    }

}
