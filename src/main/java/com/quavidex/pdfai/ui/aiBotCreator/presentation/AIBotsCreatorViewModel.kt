/*
 * Loads one digital document on construction and, on request, turns it into a bot through the bots
 * repository, exposing progress as Compose state. The load runs in a coroutine started from init,
 * so a create call that comes before it finishes passes a null document.
 */
package com.quavidex.pdfai.ui.aiBotCreator.presentation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavidex.pdfai.core.presentation.screen.ScreenState
import com.quavidex.pdfai.ui.aiBotCreator.model.AIBotsRepository
import com.quavidex.pdfai.ui.digitalPdfMaker.model.DigitalDocument
import com.quavidex.pdfai.ui.digitalPdfMaker.model.DigitalDocumentRepository
import kotlinx.coroutines.launch

class AIBotsCreatorViewModel(
    private val digitalDocumentId:Int?,
    private val botsRepo: AIBotsRepository,
    private val digitalDocsRepo: DigitalDocumentRepository
):ViewModel(){
    /**
     * Stays null until the repository reports success, then holds the new bot's id.
     */
    var botId:Int?=null

    var digitalDocument by mutableStateOf<DigitalDocument?>(null)

    var state by mutableStateOf(ScreenState.IDLE)

    init {
        loadDigitalDocument()
    }

    fun create(key:String?)= viewModelScope.launch {

        state= ScreenState.LOADING
        // State leaves LOADING only when the repository invokes one of these callbacks.
        botsRepo.createFromDigitalDocument(
            digitalDocument,
            key,
            onSuccess = {id:Int->
                botId=id
                state= ScreenState.SUCCESS
            },
            onFailure = {message:String?->
                state= ScreenState.FAILURE.apply { this.message = message }
            }
        )
    }

    private fun loadDigitalDocument() {
        viewModelScope.launch {
            digitalDocument=digitalDocsRepo.getSingleNonAsync(digitalDocumentId)
        }
    }
}
