/*
 * JSON request body: the bot's source id plus the message history in order.
 */
package com.quavidex.pdfai.ui.chat.model

data class ChatApiRequest(
        val sourceId:String,
        val messages: List<RoleMessage>
)
