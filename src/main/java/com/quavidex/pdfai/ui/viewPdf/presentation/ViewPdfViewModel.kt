/*
 * Holds state for viewing one document: its saved image Uris, its PDF Uri, the document with its
 * digital documents, and dialog, delete and edit flags. The document and digital-document
 * properties are read from the repositories as fields, and because they are declared above the
 * init block they exist before it runs. Init then launches two coroutines that fill images and
 * pdf. Deletion and renaming run in viewModelScope and reset their state when they finish.
 */
package com.quavidex.pdfai.ui.viewPdf.presentation

import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavidex.pdfai.core.model.PathToUri
import com.quavidex.pdfai.ui.digitalPdfMaker.model.DigitalDocument
import com.quavidex.pdfai.ui.digitalPdfMaker.model.DigitalDocumentRepository
import com.quavidex.pdfai.ui.documents.model.DocumentsRepository
import com.quavidex.pdfai.ui.viewPdf.data.DeletePdf
import com.quavidex.pdfai.ui.viewPdf.model.DeleteState
import com.quavidex.pdfai.ui.viewPdf.model.SavedImagesRepository
import kotlinx.coroutines.launch

class ViewPdfViewModel(
    private val documentId: Int?,
    private val savedImagesRepository: SavedImagesRepository,
    private val docsRepo: DocumentsRepository,
    private val digitalDocsRepo: DigitalDocumentRepository,
    private val pathToUri:PathToUri,
    private val deletePdf: DeletePdf
): ViewModel() {

    var showDigitalPdfDialog by mutableStateOf(false)
    var deleteState by mutableStateOf(DeleteState.IDLE)

    var images by mutableStateOf<List<Uri>>(emptyList())
    var pdf by mutableStateOf<Uri?>(null)
    val document = docsRepo.getDocument(documentId)
    val digitalDocuments = digitalDocsRepo.getDigitalDocumentOf(documentId)

    var digitalDocumentToEdit by mutableStateOf<DigitalDocument?>(null)


    init {
        loadImages(documentId)
        loadPdfUri()
    }

    fun delete(onFinish:()->Unit)= viewModelScope.launch {
        deleteState = DeleteState.DELETING
        // A null digital-document list is passed as empty; deleteState returns to IDLE only inside
        // the completion callback, just before onFinish.
        document.value?.let { deletePdf(it,digitalDocuments.value.orEmpty()){
            deleteState = DeleteState.IDLE
            onFinish()
        }
        }
    }

    fun editName(newName:String)=viewModelScope.launch {
        // An empty name skips the update, but the edit target is still cleared either way.
        if(newName.isNotEmpty()) digitalDocsRepo.updateName(digitalDocumentToEdit?.id,newName)
        digitalDocumentToEdit = null
    }

    fun loadImages(documentId:Int?)=viewModelScope.launch {
        images = savedImagesRepository.getAllImagesOfDocumentAsUri(documentId)
    }

    fun loadPdfUri()=viewModelScope.launch {
        // If no document is found, pdf keeps its previous value, null on first load.
        docsRepo.getDocumentNonAsync(documentId)?.let { pdf=pathToUri(it.file) }
    }

    fun getUriFromPath(path:String)=pathToUri(path)

}
