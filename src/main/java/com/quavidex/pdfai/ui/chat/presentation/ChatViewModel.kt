/*
 * Holds the chat screen's state for one bot: the text being typed, a loading or failure state,
 * dialog flags, and LiveData of the bot and its messages, both requested once at construction.
 * Sending and deleting run in viewModelScope, set LOADING first, and then rely on repository
 * callbacks to reset the state or record a failure message.
 */
package com.quavidex.pdfai.ui.chat.presentation

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavidex.pdfai.core.presentation.screen.ScreenState
import com.quavidex.pdfai.ui.aiBotCreator.model.AIBotsRepository
import com.quavidex.pdfai.ui.aiBotCreator.model.AiBot
import com.quavidex.pdfai.ui.chat.model.ChatApiRepository
import com.quavidex.pdfai.ui.chat.model.MessageItem
import kotlinx.coroutines.launch

class ChatViewModel(
    private val botId:Int?,
    private val chatApiRepo:ChatApiRepository,
    private val aiBotsRepo:AIBotsRepository
) : ViewModel() {

    var message by mutableStateOf("")
    var state by mutableStateOf(ScreenState.IDLE)
    val messages:LiveData<List<MessageItem>>
    var bot: LiveData<AiBot>

    var showEditDialog by mutableStateOf(false)
    var showDeleteDialog by mutableStateOf(false)

    init {
        messages = chatApiRepo.getAllMessagesOf(botId)
        bot =  aiBotsRepo.getBot(botId)
    }

    fun updateBotName(name:String)=viewModelScope.launch {
        aiBotsRepo.changeName(name,botId)
        showEditDialog = false
    }

    /**
     * bot.value is nullable and is read at call time, before the LiveData may have emitted; the
     * typed text is cleared only on success, so a failed send keeps it.
     */
    fun sendMessage(key:String? = null,onFinish:() -> Unit)=viewModelScope.launch {
        state = ScreenState.LOADING
        chatApiRepo.sendMessage(
            message = message,
            bot = bot.value,
            key = key,
            onSuccess = {
                state = ScreenState.IDLE
                message = ""
                onFinish()
            },
            onFailure = {
                state = ScreenState.FAILURE.apply { this.message = it }
            }
        )
    }

    /**
     * On success the state stays LOADING and only onFinish runs; on failure the error is stored
     * and the delete dialog closes.
     */
    fun delete(key: String?,onFinish: () -> Unit)=viewModelScope.launch {
        state = ScreenState.LOADING
        aiBotsRepo.delete(bot.value,key, {
            onFinish()
        }, {
            state = ScreenState.FAILURE.apply {this.message = it}
            showDeleteDialog = false
        })
    }
}
