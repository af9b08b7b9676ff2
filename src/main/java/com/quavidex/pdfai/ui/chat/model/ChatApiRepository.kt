/*
 * Sends a user message to a bot and records both sides of the exchange in the local database.
 * sendMessage validates its inputs, stores the user message and reads back recent history. It then
 * posts that history with the bot's source and stores the reply. Each failure goes to onFailure
 * and stops the flow. The UI sees stored messages through getAllMessagesOf's LiveData.
 */
package com.quavidex.pdfai.ui.chat.model

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.quavidex.pdfai.ui.aiBotCreator.model.AiBot
import com.quavidex.pdfai.ui.chat.data.ChatApi
import com.quavidex.pdfai.ui.chat.data.MessagesDao
import kotlinx.coroutines.delay

class ChatApiRepository(
    private val service: ChatApi, private val database: MessagesDao
) {
    private suspend fun storeMessageLocally(messageItem: MessageItem) {
        database.insert(messageItem)
    }

    suspend fun sendMessage(
        message: String,
        bot: AiBot?,
        key: String? = null,
        onSuccess: () -> Unit,
        onFailure: (String) -> Unit
    ) {
        val couldntSendYourMessage = "Couldn't send your message"

        val thereIsNoAiBotDefined = "Invalid AI Bot"
        // Checks run in the order bot, key, message, so only the first problem is reported.
        if (bot == null) {
            onFailure(thereIsNoAiBotDefined)
            return
        }

        val thereIsNoAPIKeyDefined = "Invalid API Key"
        if (key == null) {
            onFailure(thereIsNoAPIKeyDefined)
            return
        }

        val thereIsNoMessageDefined = "Message cannot be empty"
        if (message.isEmpty()) {
            onFailure(thereIsNoMessageDefined)
            return
        }

        try {
            // The user message is stored before history is read, so the snapshot includes it and
            // the request ends with this message.
            MessageItem(role = "user", content = message, botId = bot.id).run {
                storeMessageLocally(this)
            }
        } catch (e: Exception) {
            return onFailure(e.message ?: couldntSendYourMessage)
        }

        delay(500L)

        // Read newest first, so reversed: the request carries the conversation in the order sent.
        val allMessages = try {
            database.getAllMessagesAsDeadData(bot.id).reversed()
        } catch (e: Exception) {
            return onFailure(e.message ?: couldntSendYourMessage)
        }

        val response = try {
            val body = ChatApiRequest(bot.source, RoleMessage.fromMessages(allMessages))
            Log.d("ChatApiRepository", body.toString())
            service.sendMessage(body, key)
        } catch (e: Exception) {
            return onFailure(e.message ?: couldntSendYourMessage)
        }

        try {
            // A non-2xx status reports the HTTP reason phrase, and nothing is stored for the
            // reply.
            if (!response.isSuccessful) return onFailure(
                response.raw().message ?: couldntSendYourMessage
            )
            val body = response.body()
            Log.d("ChatApiResponse", body.toString())
            val content = body?.content
            // A successful status with no content reports the body's error field, or a fixed text
            // when the body itself is null.
            if (content == null) return onFailure(
                body?.error ?: "Couldn't get a message from the AI"
            )

            storeMessageLocally(
                MessageItem(
                    "assistant",
                    content = content,
                    botId = bot.id
                )
            )
        } catch (e: Exception) {
            onFailure(e.message ?: couldntSendYourMessage)
            return
        }

        try {
            // The success callback is also guarded, so an exception it throws is reported through
            // onFailure instead of propagating.
            onSuccess()
        } catch (e: Exception) {
            onFailure(e.message ?: couldntSendYourMessage)
        }
    }

    /**
     * A null id gives a LiveData that never emits, so observers receive no list at all rather than
     * an empty one.
     */
    fun getAllMessagesOf(botId: Int?): LiveData<List<MessageItem>> = if (botId == null) liveData { } else {
        database.getAllMessagesOf(botId)
    }
}
