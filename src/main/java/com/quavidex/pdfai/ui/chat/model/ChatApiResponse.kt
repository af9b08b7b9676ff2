package com.quavidex.pdfai.ui.chat.model

import androidx.annotation.Keep

/***
 * Response of the chat API
 * {"content":"[MESSAGE]"} // a valid response
 * {"error":"[MESSAGE]"} // an error
 */

@Keep
data class ChatApiResponse(
    val content: String? = null,
    val error: String? = null
)
