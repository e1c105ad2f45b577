/*
 * Registers at most one factory per integer view type in a SparseArray. a stores an item only when
 * its type is unused and returns whether it did, so a second registration for the same type is
 * ignored.
 */
package com.mikepenz.fastadapter.utils

import android.util.SparseArray
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.m
import com.mikepenz.fastadapter.n

class e_2<ItemVHFactory : m<out RecyclerView.ViewHolder>> : n<ItemVHFactory> {
    private val typeInstances = SparseArray<ItemVHFactory>()
    override fun a(type: Int, item: ItemVHFactory): Boolean {
        if (typeInstances.indexOfKey(type) < 0) {
            typeInstances.put(type, item)
            return true
        }
        return false
    }

    override fun b(type: Int): Boolean {
        return typeInstances.indexOfKey(type) >= 0
    }

    override fun get(type: Int): ItemVHFactory {
        return typeInstances.get(type)
    }
}
