/*
 * Builds the byte frames sent back for a request: a button response carrying the pressed button's
 * id, or an error response carrying the error's code.
 */
package com.dalrelor.bluebox.controlboxdialog

import com.dalrelor.bluebox.controlboxdialog.models.ControlBoxDialogError
import com.dalrelor.bluebox.controlboxdialog.models.DialogButton

internal class ResponseEncoder : DialogEncoder {

    /**
     * The frame is always eight bytes; for a button with id 7 the fourth byte is 7 and every other
     * byte is fixed.
     */
    override fun encodeView(fromUserPressingButton: DialogButton): List<Byte> {
        return listOf(
            0x01.toByte(), // STX
            0x05.toByte(), // Command length
            'R'.code.toByte(),  // Response command type
            fromUserPressingButton.id, // Button ID
            0x00.toByte(),
            0x1E.toByte(), // RS
            0x00.toByte(),
            0x04.toByte()  // EOT
        )
    }
    /**
     * The frame is six bytes, with the error code as the fifth.
     */
    override fun encodeError(forError: ControlBoxDialogError): List<Byte> {
        return listOf(
            0x01.toByte(), // STX
            0x03.toByte(), // Command length
            'R'.code.toByte(),  // Response command type
            0x1E.toByte(), // RS
            forError.errorCode,
            0x04.toByte()  // EOT
        )
    }

}
