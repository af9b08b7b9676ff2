/*
 * Holds the screen state for turning document images into an editable digital PDF. Image URIs load
 * on creation, the user toggles a subset into selectedImages, extractText turns that subset into
 * pages, the block methods edit those pages, and createDigitalPdf hands them to the repository.
 * Each asynchronous step reports progress and outcome through state, so extraction must finish
 * before creation has content to send.
 */
package com.quavidex.pdfai.ui.digitalPdfMaker.presentation

import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavidex.pdfai.ui.digitalPdfMaker.data.RecogniseTextFromImage
import com.quavidex.pdfai.ui.digitalPdfMaker.model.BlockResult
import com.quavidex.pdfai.ui.digitalPdfMaker.model.DigitalDocumentRepository
import com.quavidex.pdfai.ui.digitalPdfMaker.model.PageResult
import com.quavidex.pdfai.ui.digitalPdfMaker.model.PdfMakerState
import com.quavidex.pdfai.ui.viewPdf.model.SavedImagesRepository
import kotlinx.coroutines.launch

class DigitalPdfMakerViewModel(
    private val documentId : Int?,
    private val tempImages : List<Uri>?,
    private val imagesRepository: SavedImagesRepository,
    private val digitalDocumentRepository: DigitalDocumentRepository,
    private val recogniseTextFromImage: RecogniseTextFromImage
): ViewModel() {

    /**
     * Set only by a successful createDigitalPdf; stays null until then.
     */
    var resultUri:Uri?= null

    /**
     * Becomes LOADING when extraction or creation starts, then a success value or FAILURE carrying
     * the callback's message.
     */
    var state by mutableStateOf(PdfMakerState.IDLE)


    var images by mutableStateOf(listOf<Uri>())
    val selectedImages = mutableStateListOf<Uri>()

    var pages by mutableStateOf(listOf<PageResult>())

    /**
     * Null means no block is chosen for editing; reset after an update or removal.
     */
    var blockToEdit by mutableStateOf<Int?>(null)
    var showAddBlockDialog by mutableStateOf(false)


    init {
        loadImages()
    }
    /**
     * Runs from init; with no document id and no temporary images, images stays empty.
     */
    fun loadImages() = viewModelScope.launch {
        if (documentId!=null){
            images = imagesRepository.getAllImagesOfDocumentAsUri(documentId)
        }
        // Temporary images, when given, replace the saved ones
        if (!tempImages.isNullOrEmpty()){
            images = tempImages
        }
    }

    fun createDigitalPdf() = viewModelScope.launch {
        state = PdfMakerState.LOADING.apply { message = "Creating your digital PDF in progress.." }
        // Sends pages as they stand, so block edits made before this call are included.
        digitalDocumentRepository.create(
            originalDocumentId = documentId,
            pages = pages,
            onSuccess = {
                resultUri = it
                state = PdfMakerState.PDF_CONVERSION_SUCCESS
            },
            onFailure = {
                state = PdfMakerState.FAILURE.apply { message = it }
            }
        )

    }

    fun extractText() = viewModelScope.launch {
        state = PdfMakerState.LOADING.apply { message = "Recognizing text from images in progress.. Please don't leave this screen." }

        // Passes a copy of the selection, so toggling images during recognition does not change
        // this run; the result replaces every page.
        recogniseTextFromImage.invoke(
            images = selectedImages.toList(),
            onSuccess = {
                pages = it
                state = PdfMakerState.TEXT_EXTRACTION_SUCCESS
            },
            onFailure = {
                state =  PdfMakerState.FAILURE.apply { message = it }
            }
        )
    }

    fun updateBlock(pageIndex :Int,blockIndex: Int,block: BlockResult) = viewModelScope.launch {
        // Swaps one block: with blocks [a,b,c] and blockIndex 1 the list becomes [a,block,c].
        val blockList = pages[pageIndex].blocks.toMutableList()
            .also {
                it.removeAt(blockIndex)
                it.add(blockIndex,block)
            }

        // A fresh list is assigned because the state holder notices assignment, not changes inside
        // the old list; the page keeps its position.
        pages = pages.toMutableList().apply {
            removeAt(pageIndex)
            add(pageIndex, PageResult(blockList))
        }

        blockToEdit=null
    }

    fun addBlock(pageIndex: Int,blockIndex: Int? = null,block: BlockResult){
        val blockList = pages[pageIndex].blocks.toMutableList().also {
            // A null index appends; otherwise later blocks shift: [a,b,c] at index 1 gives
            // [a,block,b,c].
            blockIndex?.let { index-> it.add(index,block) } ?: run { it.add(block) }
        }

        pages = pages.toMutableList().apply {
            removeAt(pageIndex)
            add(pageIndex, PageResult(blockList))
        }

        showAddBlockDialog=false
    }
    fun removeBlock(pageIndex: Int,blockIndex: Int? = null){
        // A null index leaves pages untouched, yet both dialog flags are still reset below.
        blockIndex?.let {
            val blockList = pages[pageIndex].blocks.toMutableList().also { it.removeAt(blockIndex) }

            pages = pages.toMutableList().apply {
                removeAt(pageIndex)
                add(pageIndex, PageResult(blockList))
            }
        }
        showAddBlockDialog=false
        blockToEdit=null
    }


    fun select(uri: Uri){
        // Toggles membership, so selecting the same Uri twice leaves it unselected; selection
        // order is what extraction receives.
        if (!selectedImages.contains(uri)){
            selectedImages.add(uri)
        }else{
            selectedImages.remove(uri)
        }
    }
}
