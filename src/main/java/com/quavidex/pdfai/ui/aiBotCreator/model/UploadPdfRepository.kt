/*
 * Uploads a local PDF as multipart form data and deletes uploaded sources through UploadPdfApi,
 * reporting outcomes through callbacks rather than return values; a null key fails immediately
 * without a network call.
 */
package com.quavidex.pdfai.ui.aiBotCreator.model

import com.quavidex.pdfai.ui.aiBotCreator.data.UploadPdfApi

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

import java.io.File

class UploadPdfRepository(
    private val service: UploadPdfApi
) {

    suspend operator fun invoke(
        filePath:String,
        key: String?,
        onSuccess: suspend (String) -> Unit,
        onFailure: (String) -> Unit
    ) {
        if(key==null){
            onFailure("Invalid API key")
            return
        }

        val file=File(filePath)
        try {
            val multipartBody=MultipartBody.Part.createFormData(
                name = "files", filename = file.name,
                body = file.asRequestBody("application/pdf".toMediaTypeOrNull()))
            val res=service.upload(multipartBody,key)
            if(res.isSuccessful){
                // A null body or sourceId falls through to the elvis branch, because let yields
                // Unit only when onSuccess actually ran.
                res.body()?.sourceId?.let {
                    onSuccess(it)
                }?: onFailure("Source Id is null")
            }else{
                onFailure(res.message())
            }
        }catch (e:Exception){
            // Because onSuccess runs inside the try, an exception it throws is also reported here
            // as a failure.
            onFailure(e.message?:"Failed to upload your file")
        }


    }

    suspend fun delete(
        sourceId: String,
        key: String?,
        onSuccess: suspend () -> Unit,
        onFailure: (String) -> Unit
    ){
        if(key==null){
            onFailure("Invalid API key")
            return
        }
        try {
            service.delete(key, DeletePdfRequest(listOf(sourceId)))
            // Runs whenever service.delete returns without throwing; the response itself is not
            // inspected.
            onSuccess()
        }catch (e:Exception){
            onFailure(e.message?:"Failed to delete your pdf")
        }
    }
}
