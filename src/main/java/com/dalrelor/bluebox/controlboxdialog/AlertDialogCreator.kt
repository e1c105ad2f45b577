/*
 * Turns a ShowDialogCommand into a non-cancelable Android AlertDialog on the given builder, and
 * wires each button's click to onUserInteraction with that DialogButton.
 */
package com.dalrelor.bluebox.controlboxdialog

import android.app.AlertDialog
import android.app.Dialog
import com.dalrelor.bluebox.controlboxdialog.models.DialogButton
import com.dalrelor.bluebox.controlboxdialog.models.ShowDialogCommand

internal class AlertDialogCreator : DialogFactory {

    override fun create(
        command: ShowDialogCommand,
        builder: AlertDialog.Builder,
        onUserInteraction: (DialogButton) -> Unit
    ): Dialog {
        builder
            .setTitle(command.title)
            .setMessage(command.message)
        // Back and outside taps cannot close the dialog, so the user leaves it only through a
        // button, which reports through onUserInteraction.
        builder.setCancelable(false)
        // Button order picks the slot: the first is positive, the second negative, and every later
        // one neutral.
        command.buttons.forEachIndexed { index, button ->
            when (index) {
                0 -> builder.setPositiveButton(button.title) { _, _ -> onUserInteraction(button) }
                1 -> builder.setNegativeButton(button.title) { _, _ -> onUserInteraction(button) }
                else -> builder.setNeutralButton(button.title) { _, _ -> onUserInteraction(button) }
            }
        }
        return builder.create()

    }

}
