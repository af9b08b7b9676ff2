/*
 * Gives Room access to the DigitalDocument table. Writes and one-off reads are suspend functions,
 * while the LiveData queries emit again whenever the table changes, so observers see inserts,
 * renames and deletes.
 */
package com.quavidex.pdfai.ui.digitalPdfMaker.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import com.quavidex.pdfai.ui.digitalPdfMaker.model.DigitalDocument

@Dao
interface DigitalDocumentsDao {

    @Insert
    suspend fun insert(document: DigitalDocument)

    /**
     * Removes every digital document tied to one original document; nothing happens when none
     * match.
     */
    @Query("DELETE FROM DigitalDocument WHERE originalDocumentId=:originalDocumentId")
    suspend fun deleteAllDigitalDocsOf(originalDocumentId:Int)

    @Query("DELETE FROM DigitalDocument WHERE id=:id")
    suspend fun delete(id:Int)

    /**
     * One-shot read that returns null when no row has this id.
     */
    @Query("SELECT * FROM DigitalDocument WHERE id=:id")
    suspend fun getSingleNonAsync(id:Int):DigitalDocument?

    @Query("SELECT * FROM DigitalDocument WHERE originalDocumentId=:originalDocumentId ORDER BY id DESC")
    fun getDocumentOf(originalDocumentId:Int): LiveData<List<DigitalDocument>>

    /**
     * Newest first: highest id first.
     */
    @Query("SELECT * FROM DigitalDocument ORDER BY id DESC")
    fun getAllDocuments(): LiveData<List<DigitalDocument>>

    @Query("SELECT * FROM DigitalDocument WHERE id=:id")
    fun getSingleDocument(id: Int):LiveData<DigitalDocument>

    /**
     * Renames a single row; an unknown id changes nothing.
     */
    @Query("UPDATE DigitalDocument SET name=:newName WHERE id=:digitalDocumentId")
    suspend fun updateName(digitalDocumentId: Int,newName:String)
}
