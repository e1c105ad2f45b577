package com.mikepenz.fastadapter.utils

import com.mikepenz.fastadapter.j
import java.util.concurrent.atomic.AtomicLong

/**
 * Implementation using dynamically generated decrementing identifiers
 */
class b_2<Identifiable : j> : a<Identifiable>() {
    override fun b(identifiable: Identifiable): Long {
        // With the counter starting at -2, ids go -3, -4, -5, so -1, the unset marker in c(), is
        // never produced.
        return c.decrementAndGet()
    }

    /** Last identifier handed out; decremented before each new id is assigned */
    private val c = AtomicLong(-2L)
}
