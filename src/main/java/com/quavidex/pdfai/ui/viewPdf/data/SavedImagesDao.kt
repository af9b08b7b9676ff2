/*
 * Room access to the SavedImage table. Rows can be deleted by id, by path or by owning document,
 * or inserted as a batch. A document's rows are read newest id first, either as observable
 * LiveData or as a one-shot suspend list.
 */
package com.quavidex.pdfai.ui.viewPdf.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.quavidex.pdfai.ui.viewPdf.model.SavedImage

@Dao
interface SavedImagesDao {
    @Query("DELETE FROM SavedImage WHERE id =:imageId")
    suspend fun delete(imageId: Int)
    @Query("DELETE FROM SavedImage WHERE path=:path")
    suspend fun deleteByPath(path: String)
    @Query("DELETE FROM SavedImage WHERE documentId =:documentId")
    suspend fun deleteAllImagesOfDocument(documentId: Int)
    @Query("SELECT * FROM SavedImage WHERE documentId=:documentId ORDER BY id DESC")
    fun getSavedImagesOfDocument(documentId: Int): LiveData<List<SavedImage>>
    @Query("SELECT * FROM SavedImage WHERE documentId=:documentId ORDER BY id DESC")
    suspend fun getSavedImagesOfDocumentNotAsync(documentId: Int):List<SavedImage>
    @Insert
    suspend fun insertImages(images:List<SavedImage>)
}
