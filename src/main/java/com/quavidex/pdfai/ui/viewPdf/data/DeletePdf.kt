/*
 * Deletes a document together with its related data. The document's file and each digital
 * document's file are removed from disk first. Then its saved-image rows, digital-document rows
 * and its own row are deleted from the database, and onFinish runs after a two-second delay.
 */
package com.quavidex.pdfai.ui.viewPdf.data

import android.util.Log

import androidx.compose.runtime.Stable

import com.quavidex.pdfai.core.data.local.DocumentsDatabase
import com.quavidex.pdfai.ui.digitalPdfMaker.model.DigitalDocument
import com.quavidex.pdfai.ui.documents.model.Document

import java.io.File

import kotlinx.coroutines.delay

@Stable
class DeletePdf(
    private val database: DocumentsDatabase
) {
    suspend operator fun invoke(
        document: Document,
        digitalDocuments: List<DigitalDocument>,
        onFinish: () -> Unit
    ){
        deleteFile(document.file)
        digitalDocuments.forEach {
            deleteFile(it.path)
        }

        database.savedImages().deleteAllImagesOfDocument(document.id)
        database.digitalDocuments().deleteAllDigitalDocsOf(document.id)
        database.documents().delete(document.id)
        delay(2000)
        onFinish()
    }
    suspend fun deleteDigitalDocument(id: Int?){
        id?.let {
            database.digitalDocuments().delete(it)
        }
    }
    /**
     * A missing file is only logged, and any exception is caught and logged, so a failed file
     * delete never stops the database deletes in invoke.
     */
    fun deleteFile(path: String){
        try {
            val file= File(path)
            if (file.exists()) file.delete()
            else Log.d("DeletePdf", "File doesn't exist")
        }catch (e: Exception){
            Log.d("DeletePdf",e.message?:"deleting file failed")
        }
    }
}
