package com.mikepenz.fastadapter.utils

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.k

/**
 * Holds a basic transform from an item to an item
 */
interface g_2 {

    companion object {
        /**
         * Basic transformation, which only returns the item
         */
        @JvmField
        val a: (k<out RecyclerView.ViewHolder>) -> k<out RecyclerView.ViewHolder> = { it }
    }
}
