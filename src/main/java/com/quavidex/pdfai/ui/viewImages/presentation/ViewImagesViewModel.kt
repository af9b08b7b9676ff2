package com.quavidex.pdfai.ui.viewImages.presentation

import android.net.Uri
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.quavidex.pdfai.ui.viewPdf.model.SavedImagesRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ViewImagesViewModel(
    private val documentId : Int? , private val savedImagesRepository: SavedImagesRepository
) : ViewModel() {

    var images by mutableStateOf<List<Uri>>(emptyList())
    /**
     * Index into images of the entry to delete; null means nothing is pending.
     */
    var imageToDelete by mutableStateOf<Int?>(null)
    var showDigitalPdfDialog by mutableStateOf(false)

    init {
        loadImages(documentId)
    }

    /**
     * Does nothing when no index is set. Otherwise it deletes the image's row by its stored path
     * (images holds Uris of the same rows in the same order), reloads the list, then clears the index.
     */
    fun delete() = viewModelScope.launch {
        if(imageToDelete==null) return@launch
        val path = savedImagesRepository.getAllImagesOfDocument(documentId?:return@launch).asFlow().first()[imageToDelete?:0].path

        Log.d("ViewImagesViewModel", path)

        savedImagesRepository.deleteByPath(path)

        loadImages(documentId)

        imageToDelete = null

    }

    /**
     * A null documentId is passed straight to the repository.
     */
    fun loadImages(documentId: Int?)  = viewModelScope.launch {
        images = savedImagesRepository.getAllImagesOfDocumentAsUri(documentId)

    }

}
