/*
 * Value type pairing a byte id with a title string for one dialog button; data-class equality
 * compares both fields.
 */
package com.dalrelor.bluebox.controlboxdialog.models

data class DialogButton(val id: Byte, val title: String)
