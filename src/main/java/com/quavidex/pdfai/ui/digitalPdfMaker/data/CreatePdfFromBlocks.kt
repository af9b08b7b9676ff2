/*
 * Builds a PDF in the app's files directory from recognised pages, with one paragraph per text
 * block, in page order and then block order. The writer is attached before the document is opened.
 * Blocks are added while the document is open, and both document and writer are closed before the
 * file path goes to onSuccess. Any exception along the way ends the run and reaches onFailure
 * instead.
 */
package com.quavidex.pdfai.ui.digitalPdfMaker.data

import com.lowagie.text.DocumentException

import com.lowagie.text.Document
import com.lowagie.text.pdf.PdfWriter

import android.content.Context

import com.quavidex.pdfai.ui.digitalPdfMaker.model.BlockResult
import com.quavidex.pdfai.ui.digitalPdfMaker.model.PageResult

import java.io.File
import java.io.FileOutputStream

import com.lowagie.text.Chunk
import com.lowagie.text.Font
import com.lowagie.text.Paragraph

import com.lowagie.text.Element

import kotlinx.coroutines.delay

@Suppress("DEPRECATION")
class CreatePdfFromBlocks(
    private val context: Context
) {

    suspend operator fun invoke(
        pages:List<PageResult>,
        name: String,
        onSuccess: suspend (outputFileURI: String) -> Unit,
        onFailure: (errorMessage: String) -> Unit
    ) {
        try {

            // The file takes the given name and is written into filesDir, so an existing file with
            // the same name is overwritten.
            val pdfFileName = "$name.pdf"
            val file = File(context.filesDir, pdfFileName)

            // Document bound to the PDF, keeping the PDF's default page size
            val document = Document()
            // The writer has to be attached before open so that everything added later is written
            // into the file stream.
            val writer = PdfWriter.getInstance(document, FileOutputStream(file))
            document.open()


            pages.forEach { page ->

                page.blocks.forEach { block ->

                    val text = block.text
                    val font = Font(Font.HELVETICA, Font.DEFAULTSIZE.toFloat(), Font.NORMAL)
                    // A null text aborts the whole PDF. This exception carries no message, so
                    // onFailure receives the fallback text.
                    if (text == null) throw IllegalArgumentException()
                    // The chunk keeps this font, so the style and size set below still apply.
                    val textChunk = Chunk(text, font)
                    val paragraph = Paragraph(textChunk)

                    if (block.isBold)
                        // Styles are ORed onto the normal style, so a block that is both bold and
                        // italic ends up bold italic.
                        font.style = font.style or Font.BOLD
                    if (block.isItalic) font.style = font.style or Font.ITALIC
                    // Any textAlign value other than these four leaves the paragraph's default
                    // alignment.
                    when (block.textAlign) {
                        BlockResult.TEXT_ALIGN_START -> paragraph.alignment = Element.ALIGN_LEFT
                        BlockResult.TEXT_ALIGN_CENTER -> paragraph.alignment = Element.ALIGN_CENTER
                        BlockResult.TEXT_ALIGN_JUSTIFY -> paragraph.alignment = Element.ALIGN_JUSTIFIED
                        BlockResult.TEXT_ALIGN_END -> paragraph.alignment = Element.ALIGN_RIGHT
                    }

                    font.size = block.fontSize.toFloat()

                    // Content can't be added once the PDF is closed
                    if (!document.isOpen)
                        throw DocumentException("Document was closed. It is impossible to execute action.")
                    document.add(paragraph)

                }
            }

            // Closing the document finishes the PDF content before the writer is closed.
            document.close()
            writer.close()

            // On success the caller always waits two seconds after the file is written before
            // onSuccess runs.
            delay(2000)
            onSuccess(file.path)

        } catch (e: Exception) {
            // Catches every Exception from writing the PDF, and also any thrown by onSuccess, and
            // falls back to a fixed message when the exception has none.
            onFailure(e.message?:"Couldn't save your PDF. Please try again later")
        }
    }


}
