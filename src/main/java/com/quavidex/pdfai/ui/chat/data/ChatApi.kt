/*
 * Retrofit declaration of one JSON POST to chats/message. The key goes in the x-api-key header,
 * and the raw Response is returned so callers inspect the status.
 */
package com.quavidex.pdfai.ui.chat.data

import com.quavidex.pdfai.ui.chat.model.ChatApiRequest
import com.quavidex.pdfai.ui.chat.model.ChatApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface ChatApi {
    @Headers("Content-Type: application/json")
    @POST("chats/message")
    suspend fun sendMessage(
        @Body body: ChatApiRequest, @Header("x-api-key") apiKey: String
    ): Response<ChatApiResponse>
}
