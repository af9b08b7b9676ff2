package com.quavidex.pdfai.ui.documents.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.quavidex.pdfai.ui.documents.model.Document

@Dao
interface GetDocumentsDAO {
    /**
     * Returns the row id Room assigns, because the default id of 0 makes it generate a new key.
     */
    @Insert
    suspend fun insert(document: Document):Long

    /**
     * Gives null when no row matches, unlike the LiveData variant.
     */
    @Query("select * from chat_documents where id=:id")
    suspend fun getDocumentNonAsync(id:Int): Document?

    @Query("select * from chat_documents where id=:id")
    fun getDocument(id:Int): LiveData<Document>

    /**
     * Highest id first.
     */
    @Query("select * from chat_documents order by id desc")
    fun getDocuments(): LiveData<List<Document>>

    @Query("delete from chat_documents where id=:id")
    suspend fun delete(id:Int)

    @Query("delete from chat_documents")
    suspend fun clear()
}
