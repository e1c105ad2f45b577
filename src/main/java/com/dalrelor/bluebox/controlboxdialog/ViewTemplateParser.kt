/*
 * Splits the bytes after the dialog type into view templates. TemplateResultIterator reads one
 * view per next call: an id byte, a type byte, then title bytes up to an RS (0x1E) or the end of
 * input. parseTemplates collects these views until the input runs out or the first failure, which
 * aborts the whole parse. For example, [5, 2, 'O', 'K', 0x1E, 6, 1, 'x'] yields button 5 "OK" and
 * message 6 "x".
 */
package com.dalrelor.bluebox.controlboxdialog

import com.dalrelor.bluebox.controlboxdialog.models.ControlBoxDialogError
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result

internal class ViewTemplateParser {

    private sealed class ParseResult {
        object End : ParseResult()
        data class success(val v1: ViewTemplate) : ParseResult()
        data class failure(val v1: ControlBoxDialogError) : ParseResult()
    }

    private class TemplateResultIterator(private val iterator: Iterator<Byte>) : Iterator<ParseResult> {

        /**
         * Each call consumes bytes from the shared iterator, so it continues where the previous
         * call stopped.
         */
        override fun next(): ParseResult {
            if (!iterator.hasNext()) return ParseResult.End

            val id = iterator.next()

            // Check for view type
            if (!iterator.hasNext()) return ParseResult.failure(ControlBoxDialogError.NO_VIEW_TYPE)
            val typeByte = iterator.next()
            val type = ViewType.fromRawValue(typeByte)
                ?: return ParseResult.failure(ControlBoxDialogError.INVALID_VIEW_TYPE)

            // Collect title
            val titleBytes = mutableListOf<Byte>()
            while (iterator.hasNext()) {
                val byte = iterator.next()
                // The RS is consumed but not kept, so a title can never contain the 0x1E byte.
                if (byte == 0x1E.toByte()) break
                titleBytes.add(byte)
            }

            val titleString = titleBytes.toByteArray().toString(Charsets.UTF_8)
            // This covers an RS right after the type byte, and a view whose input ends right after
            // its type.
            if (titleString.isEmpty()) {
                return ParseResult.failure(ControlBoxDialogError.NO_VIEW_TITLE)
            }

            val template = ViewTemplate(id, type, titleString)
            return ParseResult.success(template)
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
    }

    fun parseTemplates(iterator: Iterator<Byte>): Result<List<ViewTemplate>, ControlBoxDialogError> {
        val templates = mutableListOf<ViewTemplate>()
        val results = TemplateResultIterator(iterator)
        while (results.hasNext()) {
            when (val result = results.next()) {
                is ParseResult.End -> return Ok(templates)
                is ParseResult.failure -> return Err(result.v1)
                is ParseResult.success -> templates.add(result.v1)
            }
        }
        return if (templates.isEmpty()) Err(ControlBoxDialogError.NO_VIEW) else Ok(templates)
    }

}
