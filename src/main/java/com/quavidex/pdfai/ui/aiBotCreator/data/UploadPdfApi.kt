/*
 * Retrofit calls to a remote sources service, each authenticated by the x-api-key header.
 */
package com.quavidex.pdfai.ui.aiBotCreator.data

import com.quavidex.pdfai.ui.aiBotCreator.model.DeletePdfRequest
import com.quavidex.pdfai.ui.aiBotCreator.model.SourceResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface UploadPdfApi {

    /**
     * Posts one PDF part and returns the full Response, so the caller checks success and reads the
     * new source id.
     */
    @Multipart
    @POST("sources/add-file")
    suspend fun upload(
        @Part file: MultipartBody.Part,
        @Header("x-api-key") apiKey: String
    ): Response<SourceResponse>

    /**
     * With no Response wrapper, a non-2xx reply throws HttpException instead of returning.
     */
    @POST("sources/delete")
    suspend fun delete(
        @Header("x-api-key") apiKey: String,
        @Body body: DeletePdfRequest
    )

}
