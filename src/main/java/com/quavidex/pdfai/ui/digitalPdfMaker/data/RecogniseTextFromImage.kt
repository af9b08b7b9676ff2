/*
 * Reads text out of images with ML Kit and returns one PageResult per image, each holding that
 * image's recognised text blocks. invoke starts recognition for all images at once through the
 * private helper, which reports through callbacks fired from the task listeners instead of
 * returning a value. Pages are stored by image index, so the final list keeps the input order
 * however the tasks finish. onFailure can fire once per failed image. A failed image leaves its
 * slot empty, so onSuccess then never fires.
 */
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

@Suppress("DEPRECATION", "SameParameterValue")
class RecogniseTextFromImage(
    private val context: Context
) {

    /**
     * One recognizer serves every image this instance processes.
     */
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
        // onSuccess fires after the last block is added; an image with no text blocks gives an
        // empty page.
        val blocks = arrayListOf<BlockResult>()
        try {

            // fromFilePath throws IOException when the image can't be read, and the catch below
            // reports that through onFailure.
            val inputImage = InputImage.fromFilePath(context, uri)
            val task = recognizer.process(inputImage)
            // The listeners run later, after this method has returned, so results arrive only
            // through the callbacks.
            task.addOnSuccessListener { visionDocumentText: Text ->
                if (visionDocumentText.textBlocks.isEmpty()) onSuccess(PageResult(blocks))

                visionDocumentText.textBlocks.forEachIndexed { index, block ->
                    val text = block.text ?: ""

                    // Only the text is set; the other block fields keep BlockResult's defaults.
                    blocks.add(
                        BlockResult(
                            text = text,
                        )
                    )

                    // Reporting at the last index means each image succeeds once, with all its
                    // blocks in the order ML Kit returned them.
                    if (visionDocumentText.textBlocks.lastIndex == index) {
                        onSuccess(PageResult(blocks))
                    }

                }
            }
            task.addOnFailureListener { exception: Exception ->
                onFailure(exception.message ?: "Failed to recognise text from image")
            }


        } catch (ioException: IOException) {
            ioException.printStackTrace()
            onFailure(ioException.message ?: "Failed to recognise text from image")
        }

    }

    operator fun invoke(
        images: List<Uri>,
        onSuccess: (List<PageResult>) -> Unit,
        onFailure: (String) -> Unit
    ) {
        if (images.isEmpty()) {
            onFailure.invoke("Couldn't find any images to recognise text from")
            return
        }

        // A null slot marks an image still in progress. For example, with three images finishing
        // in the order 2, 0, 1, the none-null check passes only after image 1 fills the last slot,
        // and the list sent is pages 0, 1, 2.
        val pages = arrayOfNulls<PageResult>(images.size)

        Log.d("RecogniseTextFromImage", images.toString())

        // Each image runs on its own. Each page is kept at its image's index, and the result is
        // sent once every image has its page.
        images.forEachIndexed { index, uri ->

            recogniseTextFromSingleImage(uri,
                onSuccess = { pageResult ->
                    pages[index] = pageResult

                    Log.d("RecogniseTextFromImage", "index ${index} -- lastIndex ${images.lastIndex}")

                    if (pages.none { it == null }) {
                        if (pages.isEmpty()) {
                            onFailure.invoke("Pages are empty.\nFailed to recognise text from image")
                        } else {
                            // filterNotNull turns the fully filled array into a List<PageResult>
                            // without dropping any entries.
                            onSuccess.invoke(pages.filterNotNull())
                        }

                    }
                },
                onFailure = onFailure)
        }

    }
}
