/*
 * Room access to the Document table: suspend calls insert, fetch once and delete rows, while the
 * LiveData queries emit again whenever the table changes.
 */
package com.quavidex.pdfai.ui.documents.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.quavidex.pdfai.ui.documents.model.Document

@Dao
interface GetDocumentsDAO {
    /**
     * Returns the row id that Room assigns to the new row.
     */
    @Insert
    suspend fun insert(document: Document):Long

    /**
     * Null when no row has this id.
     */
    @Query("SELECT * FROM Document WHERE id=:id")
    suspend fun getDocumentNonAsync(id:Int): Document?

    @Query("SELECT * FROM Document WHERE id=:id")
    fun getDocument(id:Int): LiveData<Document>

    @Query("SELECT * FROM Document ORDER BY id DESC")
    fun getDocuments(): LiveData<List<Document>>

    @Query("DELETE FROM Document WHERE id =:id")
    suspend fun delete(id:Int)

    @Query("DELETE FROM Document")
    suspend fun clear()
}
