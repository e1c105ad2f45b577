/*
 * Parses a raw show-dialog request into a ShowDialogCommand or a ControlBoxDialogError. send
 * strips an optional leading EOT and checks that the next byte is dialog type 0x00. It then hands
 * the remaining bytes to ViewTemplateParser and passes the parsed views to buildCommand, which
 * picks the title, message and buttons. For example, [0x04, 0x00, 1, 0, 'H', 'i', 0x1E, 2, 2, 'O',
 * 'K'] gives title "Hi", an empty message and one button with id 2 titled "OK".
 */
package com.dalrelor.bluebox.controlboxdialog

import com.dalrelor.bluebox.controlboxdialog.models.ControlBoxDialogError
import com.dalrelor.bluebox.controlboxdialog.models.DialogButton
import com.dalrelor.bluebox.controlboxdialog.models.ShowDialogCommand
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result

internal class CommandParser : MessageSender {

    private val templateParser = ViewTemplateParser()

    private fun buildCommand(views: List<ViewTemplate>): Result<ShowDialogCommand, ControlBoxDialogError> {
        if (views.isEmpty()) {
            return Err(ControlBoxDialogError.NO_VIEW)
        }
        // A missing title or message view becomes an empty string. If there are several, the first
        // one is used. Every button view is kept, in order; without one the dialog could never
        // close, so the request is refused.
        val title = views.firstOrNull { it.type == ViewType.title }?.title ?: ""
        val message = views.firstOrNull { it.type == ViewType.message }?.title ?: ""
        val buttons = views.filter { it.type == ViewType.button }
            .map { DialogButton(it.id, it.title) }
        if (buttons.isEmpty()) {
            return Err(ControlBoxDialogError.NO_VIEW)
        }
        return Ok(
            ShowDialogCommand(
                title = title,
                message = message,
                buttons = buttons.toMutableList()
            )
        )

    }

    /**
     * Only 0x00 is accepted; any other type byte maps to INVALID_DIALOG_TYPE, and null means the
     * byte is valid.
     */
    private fun validateDialogType(byte: Byte): ControlBoxDialogError? =
        if (byte != 0x00.toByte()) ControlBoxDialogError.INVALID_DIALOG_TYPE
        else null

    override fun send(request: List<Byte>): Result<ShowDialogCommand, ControlBoxDialogError> {

        val first = request.firstOrNull()

        // A leading EOT byte is skipped
        val commands: Iterator<Byte> = if (first != null && first == 0x04.toByte())
            request.drop(1).iterator() else

            request.iterator()

        // An empty request, or one holding only the EOT byte, has no dialog type byte.
        if (!commands.hasNext()) {
            return Err(ControlBoxDialogError.NO_DIALOG_TYPE)
        }
        val currentByte = commands.next()
        val dialogTypeValidateResult = validateDialogType(currentByte)
        if (dialogTypeValidateResult == null) {
            // The same iterator, now past the type byte, carries on into the view templates.
            val views = templateParser.parseTemplates(commands)
            return when (views) {
                is Ok -> buildCommand(views.value)
                is Err -> Err(views.error)
            }
        }
        return Err(dialogTypeValidateResult)
    }
}
