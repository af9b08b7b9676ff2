package com.quavidex.pdfai.ui.digitalPdfMaker.data

import android.content.Context
import android.net.Uri
import android.util.Log

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.quavidex.pdfai.ui.digitalPdfMaker.model.BlockResult
import com.quavidex.pdfai.ui.digitalPdfMaker.model.PageResult

import java.io.IOException
import java.util.Collections

@Suppress("DEPRECATION", "SameParameterValue")
class RecogniseTextFromImage(
    private val context: Context
) {

    private val recognizer: TextRecognizer

    init {

        // Builds the recognizer from the default options
        recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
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

            val inputImage = InputImage.fromFilePath(context, uri)
            val task = recognizer.process(inputImage)
            task.addOnSuccessListener { visionDocumentText: Text ->

                Collections.unmodifiableList(visionDocumentText.textBlocks).forEachIndexed { index, block ->
                    val text = block.text ?: ""

                    blocks.add(
                        BlockResult(
                            text = text,
                        )
                    )

                    if (Collections.unmodifiableList(visionDocumentText.textBlocks).lastIndex == index) {
                        onSuccess(PageResult(blocks))
                    }

                }
            }
            task.addOnFailureListener { exception: Exception ->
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
