package com.renrerio.e

import kotlin.math.abs

/** Picks one of the given camera sizes. */
class a(private val sizes: Array<com.renrerio.type.a>) {

    /** Returns the smallest size that is greater than or equal to the given dimensions. */
    fun a(target: com.renrerio.type.a): com.renrerio.type.a {
        // Sorts the constructor's array in place, changing its order for every holder; an empty
        // array makes first() throw.
        sizes.sort()
        return sizes
            .filter { it.h() >= target.h() && it.d() >= target.d() }
            .minByOrNull { it.a() }
            ?: sizes.first()
    }

    fun b(target: Int): com.renrerio.type.a {
        sizes.sort()
        return sizes.minByOrNull { abs(target - it.a()) } ?: sizes.first()
    }
}
