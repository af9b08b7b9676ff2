/*
 * Loads one digital document by pdfId, turns its stored path into a Uri and handles deletion and
 * renaming, exposing results through Compose state fields. Construction starts loadUri at once. It
 * reads the row, waits one second, then sets either uri with IDLE or a SUCCESS state carrying a
 * message. delete and editName each launch in viewModelScope and report back through deleteState,
 * an onFinish callback or showEditName.
 */
package com.quavidex.pdfai.ui.ViewDigitalPdf.presentation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.quavidex.pdfai.core.model.PathToUri
import com.quavidex.pdfai.core.presentation.screen.ScreenState
import com.quavidex.pdfai.ui.digitalPdfMaker.model.DigitalDocumentRepository
import com.quavidex.pdfai.ui.viewPdf.data.DeletePdf
import com.quavidex.pdfai.ui.viewPdf.model.DeleteState

import androidx.compose.runtime.mutableStateOf

class ViewDigitalPdfViewModel(
    private val pdfId:Int?,
    private val digitalPdfRepository: DigitalDocumentRepository,
    private val pathToUri: PathToUri,
    private val deletePdf: DeletePdf
):ViewModel(){

    /**
     * Assigned once from getSingleDocument and never reassigned here. It is separate from the
     * getSingleNonAsync reads that loadUri and delete use.
     */
    var pdf = digitalPdfRepository.getSingleDocument(pdfId)

    var uri by mutableStateOf<Uri?>(null)

    var state by mutableStateOf(ScreenState.LOADING)

    var deleteState by mutableStateOf(DeleteState.IDLE)

    var showEditName by mutableStateOf(false)

    /**
     * Declared after every state, so all are initialized before loadUri writes uri and state.
     */
    init {
        loadUri()
    }

    private fun loadUri() = viewModelScope.launch{
        val path = digitalPdfRepository.getSingleNonAsync(pdfId)?.path
        // The wait comes after the path read and before either state change, so LOADING lasts at
        // least one second even when the row is found at once.
        delay(1000)
        if (path != null){
            uri =  pathToUri(path)
            state = ScreenState.IDLE
        }else{
            // apply sets message on the ScreenState.SUCCESS value itself before it is assigned to
            // state.
            state = ScreenState.SUCCESS.apply { message = "This file has been probably deleted" }
        }
    }

    fun delete(onFinish: () -> Unit) = viewModelScope.launch{
        deleteState = DeleteState.DELETING
        // The file is deleted only when the row and its path are found; the record is deleted
        // either way.
        digitalPdfRepository.getSingleNonAsync(pdfId)?.path?.let {
            deletePdf.deleteFile(it)
        }
        deletePdf.deleteDigitalDocument(pdfId)
        // onFinish runs only after both delete calls return; deleteState is left at DELETING.
        onFinish()
    }

    fun editName(name:String) = viewModelScope.launch{
        digitalPdfRepository.updateName(pdfId,name)
        // The edit-name flag is cleared only after updateName returns.
        showEditName = false
    }
}
