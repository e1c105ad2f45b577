/*
 * Drives one show-dialog request from start to finish. The parser turns bytes into a command, the
 * dialog factory builds the dialog on the presenter's builder, and the encoder turns either a
 * parse error or a tapped button into response bytes. The caller's `then` callback gets the error
 * bytes at once, or the button bytes later from the dialog's click handler. Building and showing
 * the dialog happen inside a Runnable handed to presenter.post, not on the caller's stack.
 */
package com.dalrelor.bluebox.controlboxdialog

import com.dalrelor.bluebox.controlboxdialog.models.ShowDialogCommand
import com.dalrelor.bluebox.objects.DebugLog
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok

internal class ControlBoxDialogInteractor(
    private val parser: MessageSender,
    private val dialogCreator: DialogFactory,
    private val presenter: DialogHost,
    private val responseFactory: DialogEncoder,
    private val debugLog: DebugLog
) {

    private val logTag = "ControlBoxDialogInteractor"

    private fun log(message: String) {
        debugLog.reportDebug(logTag, message)
    }

    private fun showDialog(command: ShowDialogCommand, then: (List<Byte>) -> Unit) {
        log("Showing dialog")
        presenter.post(Runnable { presentDialog(command, then) })
    }

    private fun presentDialog(command: ShowDialogCommand, onInteractionCommandReceived: (List<Byte>) -> Unit) {
        val builder = presenter.createBuilder()
        // Each tap encodes the pressed button and forwards it to the same `then` that was given to
        // handleShowDialog.
        val dialog = dialogCreator.create(command, builder) {
            log("User tapped button: $it")
            onInteractionCommandReceived(responseFactory.encodeView(it))
        }
        log("Presenter presenting dialog")
        presenter.showDialog(dialog)
    }

    /**
     * A null request is parsed as empty and so fails with NO_DIALOG_TYPE. In the Err branch, `then`
     * is called right away with the encoded error.
     */
    fun handleShowDialog(request: ByteArray?, then: (List<Byte>) -> Unit) {
        log("Received show dialog command with parameters: $request")
        when (val parseResult = parser.send(request?.toList() ?: emptyList())) {
            is Ok -> {
                val command = parseResult.value
                showDialog(command, then)
            }
            is Err -> {
                val response = responseFactory.encodeError(parseResult.error)
                then.invoke(response)
            }
        }
    }

}
