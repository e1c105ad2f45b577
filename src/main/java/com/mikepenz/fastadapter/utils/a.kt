/*
 * Walks a list and, for each item whose e() returns -1, passes b(item) to that item's b; the same
 * list is returned.
 */
package com.mikepenz.fastadapter.utils

import com.mikepenz.fastadapter.i_2
import com.mikepenz.fastadapter.j

abstract class a<Identifiable : j> : i_2<Identifiable> {
    override fun a(identifiables: List<Identifiable>): List<Identifiable> {
        identifiables.indices.forEach { i ->
            c(identifiables[i])
        }
        return identifiables
    }

    open fun c(identifiable: Identifiable): Identifiable {
        if (identifiable.e() == -1L) {
            identifiable.b(b(identifiable))
        }
        return identifiable
    }
}
