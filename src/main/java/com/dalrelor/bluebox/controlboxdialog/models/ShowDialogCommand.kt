/*
 * Command value holding a dialog's title, message and a reassignable, mutable list of DialogButton
 * entries.
 */
package com.dalrelor.bluebox.controlboxdialog.models

data class ShowDialogCommand(val title: String, val message: String, var buttons: MutableList<DialogButton>)
