/*
 * A Consumer that appends each accepted object to the given list. The object is cast to FileCopy
 * first, so any other type throws before anything is added.
 */
package com.dalrelor.bluebox.repositories;

import com.dalrelor.bluebox.objects.FileCopy;

import java.util.List;

import java9.util.function.Consumer;

public final class ListCollector implements Consumer {
    public final List items;

    public ListCollector(List items) {
        this.items = items;
    }

    @Override
    public final void accept(Object obj) {
        this.items.add((FileCopy) obj);
    }

    @Override
    public Consumer andThen(Consumer other) {
        return Consumer.super.andThen(other);
    }
}
