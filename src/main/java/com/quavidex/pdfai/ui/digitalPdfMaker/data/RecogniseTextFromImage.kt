package com.quavidex.pdfai.ui.digitalPdfMaker.data

import A5.b_2

import V3.A6_2

import android.content.Context
import android.net.Uri
import android.util.Log

import com.quavidex.pdfai.ui.digitalPdfMaker.model.BlockResult
import com.quavidex.pdfai.ui.digitalPdfMaker.model.PageResult

import java.io.IOException
import java.util.Collections
import java.util.concurrent.Executor

import t5.g_2

import z5.e_2
import z5.f_2

@Suppress("DEPRECATION", "SameParameterValue")
class RecogniseTextFromImage(
    private val context: Context
) {

    private val recognizer: f_2

    init {

        // Builds the recognizer from the static options, falling back to the registry's executor
        val options = B5.a_2.c
        val factory: A5.j_2 = g_2.c().a(A5.j_2::class.java)
        val recognizerTask: b_2 = factory.a.d(options)
        // The executor set in the options wins; the registry's executor is used only when none is
        // set.
        val executor: Executor = options.b ?: factory.b.a.get()
        recognizer = A5.a_2(recognizerTask, executor, A6_2.N(options.b()), options)
    }

    private fun recogniseTextFromSingleImage(
        uri: Uri,
        onSuccess: (PageResult) -> Unit,
        onFailure: (String) -> Unit
    ) {
        // onSuccess fires after the last block is added, so an image with no text blocks calls
        // neither callback.
        val blocks = arrayListOf<BlockResult>()
        try {

            val inputImage = v5.a_2.a(context, uri)
            val task = (recognizer as A5.a_2).b(inputImage)
            task.c(Z3.j_2.a) { visionDocumentText: e_2 ->

                Collections.unmodifiableList(visionDocumentText.a).forEachIndexed { index, block ->
                    val text = block.a ?: ""

                    blocks.add(
                        BlockResult(
                            text = text,
                        )
                    )

                    if (Collections.unmodifiableList(visionDocumentText.a).lastIndex == index) {
                        onSuccess(PageResult(blocks))
                    }

                }
            }
            task.h { exception: Exception ->
                onFailure(exception.message ?: "Failed to recognise text from image")
            }


        } catch (ioException: IOException) {
            // A load failure is only printed; neither callback runs for that image.
            ioException.printStackTrace()
        }

    }

    operator fun invoke(
        images: List<Uri>,
        onSuccess: (List<PageResult>) -> Unit,
        onFailure: (String) -> Unit
    ) {
        // An empty list fails at once, without starting any recognition.
        if (images.isEmpty()) {
            onFailure.invoke("Couldn't find any images to recognise text from")
            return
        }

        val pages = arrayListOf<PageResult>()

        Log.d("RecogniseTextFromImage", images.toString())

        // Each image runs on its own. The result is sent when the last index's callback arrives,
        // with pages in completion order, so slower images may be missing.
        images.forEachIndexed { index, uri ->

            recogniseTextFromSingleImage(uri,
                onSuccess = { pageResult ->
                    pages.add(pageResult)

                    Log.d("RecogniseTextFromImage", "index ${index} -- lastIndex ${images.lastIndex}")

                    if (index == images.lastIndex) {
                        if (pages.isEmpty()) {
                            onFailure.invoke("Pages are empty.\nFailed to recognise text from image")
                        } else {
                            onSuccess.invoke(pages.toList())
                        }

                    }
                },
                onFailure = onFailure)
        }

    }
}
