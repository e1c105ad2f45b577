/*
 * Maps a view's raw type byte to its kind; an unknown byte maps to null.
 */
package com.dalrelor.bluebox.controlboxdialog

internal enum class ViewType(val rawValue: Byte) {
    title(0),
    message(1),
    button(2);

    companion object {
        fun fromRawValue(value: Byte): ViewType? {
            return values().firstOrNull { it.rawValue == value }
        }
    }
}
