/*
 * Backs the main screen: it exposes document, digital-document and bot data from the repositories,
 * and it holds the subscription flag, API key, scan result and screen state as observable
 * properties. Construction starts the subscription check and the key load. insertDocument takes
 * the current scan through three steps: it copies the PDF, inserts a record in a coroutine, then
 * saves the page images under the returned id. Every failure callback goes to setError, which puts
 * the screen in FAILURE with a message.
 */
package com.quavidex.pdfai.ui.main.presentation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavidex.pdfai.App
import com.quavidex.pdfai.core.presentation.screen.ScreenState
import com.quavidex.pdfai.ui.aiBotCreator.model.AIBotsRepository
import com.quavidex.pdfai.ui.digitalPdfMaker.model.DigitalDocumentRepository
import com.quavidex.pdfai.ui.documents.model.DocumentsRepository
import com.quavidex.pdfai.ui.main.data.StorePDFLocally
import com.quavidex.pdfai.ui.main.model.GetApiKey
import com.quavidex.pdfai.ui.viewPdf.model.SavedImagesRepository
import kotlinx.coroutines.launch
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult

class MainViewModel(

    val documentsRepository: DocumentsRepository,
    private val storePDFLocally: StorePDFLocally,
    val imagesRepository: SavedImagesRepository,
    private val digitalDocsRepository: DigitalDocumentRepository,
    private val botsRepository: AIBotsRepository,

    ) :ViewModel(){

    /**
     * Filled asynchronously by loadKey and stays null until its success callback runs.
     */
    var key: String? = null
    var subscriptionIsActive by mutableStateOf(false)

    var state by mutableStateOf(ScreenState.IDLE)


    // Documents
    val documents=documentsRepository.getDocuments()

    // Digital Documents
    val digitalDocument=digitalDocsRepository.getAllDigitalDocuments()

    // AI Bots
    val aiBots=botsRepository.getAllBots()

    // Result
    var scanningResult by mutableStateOf<GmsDocumentScanningResult?>(null)

    var showPdfSelector by mutableStateOf(false)



    init {
        checkSubscriptions()
        loadKey()
    }

    /**
     * Reads the PDF uri and pages from scanningResult, so a scan should be set first; if it is
     * null, null values are passed on.
     */
    fun insertDocument(name:String){
        state = ScreenState.LOADING
        storePDFLocally.invoke(
            scanningResult?.pdf?.uri,
            name,
            {
                viewModelScope.launch {
                    // Here it is the value storePDFLocally handed to its success callback, and the
                    // returned id keys the images saved next.
                    val id=documentsRepository.insertDocument(name,it)
                    imagesRepository.saveLocally(
                        id,
                        name,
                        scanningResult?.pages,
                        onSuccess = {state = ScreenState.IDLE},
                        onFailure = {setError(it)}
                    )
                    // Pages were already evaluated as an argument above, so clearing the scan here
                    // does not change what saveLocally received.
                    scanningResult=null
                }
            },
            {setError(it)}
        )
    }


    /**
     * FAILURE is a single enum instance, so each call overwrites its message before it is assigned
     * to state.
     */
    fun setError(error:String?=null){
        ScreenState.FAILURE.apply {
            this.message=error
        }.also { state = it }
    }

    fun checkSubscriptions(){
        App.module.subscriptionsRepository.checkIfSubscribed(
            {subscriptionIsActive=it},
            {setError(it)}
        )
    }

    fun loadKey(){
        GetApiKey.invoke(
            {key=it},
            {setError(it)}
        )
    }

}
