/*
 * One parsed view from a request: its id byte, its kind and its UTF-8 title.
 */
package com.dalrelor.bluebox.controlboxdialog

internal data class ViewTemplate(
    val id: Byte,
    val type: ViewType,
    val title: String
)
