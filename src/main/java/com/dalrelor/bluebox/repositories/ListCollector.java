package com.dalrelor.bluebox.repositories;

import com.dalrelor.bluebox.objects.FileCopy;

import java.util.List;

import java9.util.p0.f_2;
import java9.util.p0.g_2;

public final class ListCollector implements g_2 {
    public final List items;

    public ListCollector(List items2) {
        this.items = items2;
    }

    @Override
    public final void accept(Object obj) {
        this.items.add((FileCopy) obj);
    }

    @Override
    public g_2 andThen(g_2 other) {
        return f_2.a(this, other);
    }
}
