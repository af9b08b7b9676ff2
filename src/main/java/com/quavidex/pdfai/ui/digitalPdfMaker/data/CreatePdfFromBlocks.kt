package com.quavidex.pdfai.ui.digitalPdfMaker.data

import R5.b_2

import a6.F_2
import a6.j_2

import android.content.Context

import com.quavidex.pdfai.ui.digitalPdfMaker.model.BlockResult
import com.quavidex.pdfai.ui.digitalPdfMaker.model.PageResult

import java.io.File
import java.io.FileOutputStream

import p6.f_2

import u6.l_2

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

            val pdfFileName = "$name.pdf"
            // The file goes in app-private storage as "<name>.pdf"; an existing file with that
            // name is truncated and overwritten.
            val file = File(context.filesDir, pdfFileName)

            val writer = F_2(FileOutputStream(file))
            val pdfDocument = j_2(writer)

            // Document bound to the PDF, keeping the PDF's default page size
            val pageSize = pdfDocument.z
            val document = n6.a_2()
            document.A = true
            document.C = ArrayList()
            document.B = pdfDocument
            pdfDocument.z = pageSize
            document.A = true


            pages.forEach { page ->

                page.blocks.forEach { block ->

                    val text = block.text
                    val textChunk = f_2()
                    // A block with null text aborts the whole PDF. The exception has no message,
                    // so onFailure gets the fallback text below.
                    if (text == null) throw IllegalArgumentException()
                    textChunk.C = text
                    val paragraph = p6.e_2()
                    paragraph.B.add(textChunk)

                    if (block.isBold)
                        paragraph.v( 8, true)
                    if (block.isItalic) paragraph.v( 31, true)
                    // Any alignment value other than these four leaves the paragraph's default
                    // alignment.
                    when (block.textAlign) {
                        BlockResult.TEXT_ALIGN_START -> paragraph.v( 70, l_2.LEFT)
                        BlockResult.TEXT_ALIGN_CENTER -> paragraph.v( 70, l_2.CENTER)
                        BlockResult.TEXT_ALIGN_JUSTIFY -> paragraph.v( 70, l_2.JUSTIFIED)
                        BlockResult.TEXT_ALIGN_END -> paragraph.v( 70, l_2.RIGHT)
                    }

                    paragraph.v( 24, u6.n_2.a(block.fontSize))

                    // Content can't be added once the PDF is closed
                    if (document.B.N)
                        throw b_2("Document was closed. It is impossible to execute action.")
                    document.B0(paragraph)

                }
            }

            // The document is closed before the writer it was built on.
            document.close()
            writer.close()

            // Waits 2000 ms before reporting; onSuccess gets the full path under filesDir.
            delay(2000)
            onSuccess(file.path)

        } catch (e: Exception) {
            onFailure(e.message?:"Couldn't save your PDF. Please try again later")
        }
    }


}
