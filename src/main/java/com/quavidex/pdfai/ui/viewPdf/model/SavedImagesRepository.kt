/*
 * Passes most calls straight through to the saved-image DAO. saveLocally copies each scanned page
 * into a PNG under filesDir and collects the paths. Only after every page is copied does it insert
 * them as rows for the document and call onSuccess. getAllImagesOfDocumentAsUri maps stored paths
 * to Uris with PathToUri.
 */
package com.quavidex.pdfai.ui.viewPdf.model

import android.content.Context
import android.net.Uri

import androidx.lifecycle.LiveData

import com.quavidex.pdfai.core.model.PathToUri
import com.quavidex.pdfai.ui.viewPdf.data.SavedImagesDao

import java.io.File
import java.io.FileOutputStream

import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult

class SavedImagesRepository(
    private val context:Context,
    private val database: SavedImagesDao,
    private val pathToUri: PathToUri
) {
    /**
     * Converts the Long document id with toInt to fit SavedImage.documentId and inserts all rows
     * in one call.
     */
    private suspend fun insertToDatabase(documentId: Long, list: List<String>){
        val images= mutableListOf<SavedImage>()
        list.forEach {
            images.add(
                SavedImage(it,documentId.toInt())
            )
        }
        database.insertImages(images)
    }
    suspend fun delete(id:Int){
        database.delete(id)
    }
    suspend fun deleteAllImagesOfDocument(documentId: Int){
        database.deleteAllImagesOfDocument(documentId)
    }
    fun getAllImagesOfDocument(documentId: Int): LiveData<List<SavedImage>>{
        return database.getSavedImagesOfDocument(documentId)
    }
    /**
     * A null id returns an empty list without querying the database.
     */
    suspend fun getAllImagesOfDocumentAsUri(documentId: Int?):List<Uri>{
        documentId?.let{
            val images= database.getSavedImagesOfDocumentNotAsync(it)
            return images.map { pathToUri(it.path) }
        }
        return emptyList()
    }
    suspend fun deleteByPath(path: String){
        database.deleteByPath(path)
    }
    suspend fun saveLocally(
        documentId: Long,
        documentName:String,
        scanningResult:List<GmsDocumentScanningResult.Page>?,
        onSuccess:()->Unit,
        onFailure:(message:String)->Unit
    ){
        val list= mutableListOf<String>()

        // A null or empty page list returns at once, so neither onSuccess nor onFailure is called.
        scanningResult?.ifEmpty { return }?.let {
            it.forEachIndexed { index, page ->
                try {
                    // For example, a three-page document named Scan gives Scan_0.png, Scan_1.png
                    // and Scan_2.png, and an existing file with that name is overwritten.
                    val filename="${documentName}_$index.png"
                    val file=File(context.filesDir,filename)
                    FileOutputStream(file).use { output ->
                        context.contentResolver.openInputStream(page.imageUri)?.use { input ->
                            input.copyTo(output, bufferSize = DEFAULT_BUFFER_SIZE)
                        }
                    }
                    list.add(file.path)
                    // Images are stored in the database once every page has been copied
                    if (list.size == it.size) {
                        insertToDatabase(documentId, list)
                        onSuccess()
                    }
                }catch (e: Exception){
                    // A failing page is never added to list, so the size check cannot match and no
                    // rows are inserted. onFailure runs once per failing page, and later pages are
                    // still copied.
                    onFailure(e.message?:"Failed to store the image locally")
                }
            }
        }
    }
}
