package com.mikepenz.fastadapter.utils

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.f_2
import com.mikepenz.fastadapter.k

/**
 * convenience class to extend to automatically handle an item list
 */
open class d_2<Item : k<out RecyclerView.ViewHolder>>(
    _items: MutableList<Item> = mutableListOf()
) : c_2<Item>() {

    /**
     * the list of items we want to manage
     */
    private var c: MutableList<Item> = _items

    /**
     * Add the values to the bottom of the list
     *
     * @param items
     */
    override fun a(items: List<Item>, position: Int) {
        // append items to the list
        val prevItemCount = this.c.size
        // The list passed to the constructor is kept without copying, so this also changes the
        // caller's list.
        this.c.addAll(items)
        // we have to notify the adapter so it is aware of the new items
        f()?.b0(position + prevItemCount, items.size)
    }

    /**
     * set's a new list for this Adapter Items are added by copy.
     *
     * @param items
     * @param position the position of this list's first item in the adapter
     */
    override fun b(items: List<Item>, position: Int, updater: f_2?) {
        // The count passed on starts after the existing items, offset by position: position 5, 3
        // items held and 2 added give (8, 2).
        var updater = updater
        // Both sizes are read before the list changes, so oldItems is the size before replacement.
        val newItems = items.size
        val oldItems = this.c.size

        //Avoid circular referencing
        if (items !== this.c) {
            // add the items to the adapter's itemList
            if (this.c.isNotEmpty()) {
                this.c.clear()
            }
            // When items is this same list, clearing it first would empty the source before the
            // copy, so the copy is skipped.
            this.c.addAll(items)
        }
        val fastAdapter = f()
        if (fastAdapter != null) {
            if (updater == null) {
                // A null updater falls back to f_2.a.
                updater = f_2.a
            }
            updater.a(fastAdapter, newItems, oldItems, position)
        }
    }

    /**
     * Returns the backing list itself, so changes made through it bypass the counts passed on.
     */
    override fun c(): List<Item> {
        return this.c
    }

    override fun d(position: Int) {
        // Size is read before clear(), which would make it zero.
        val size = this.c.size
        this.c.clear()
        f()?.c0(position, size)
    }

    override operator fun get(position: Int): Item {
        return c[position]
    }

    override fun size(): Int {
        return c.size
    }
}
