/*
 * Passes calls through to the DAO, stamping each new document with the date from GetDate and
 * turning a null id into an empty result without running a query.
 */
package com.quavidex.pdfai.ui.documents.model

import androidx.lifecycle.liveData
import com.quavidex.pdfai.core.model.GetDate
import com.quavidex.pdfai.ui.documents.data.GetDocumentsDAO

class DocumentsRepository(
    private val dataSource: GetDocumentsDAO,
    private val getDate: GetDate
) {
    /**
     * Returns the generated row id; digitalFilePath is left null.
     */
    suspend fun insertDocument(name: String,file:String) =dataSource.insert(Document(name,getDate(),file))

    /**
     * A null id returns null without touching the database.
     */
    suspend fun getDocumentNonAsync(documentId: Int?) =documentId?.let {dataSource.getDocumentNonAsync(it)  }

    // Without an id, an empty LiveData that never emits is returned
    fun getDocument(documentId:Int?)=documentId?.let {dataSource.getDocument(it)}?: liveData{  }

    fun getDocuments()=dataSource.getDocuments()

    suspend fun deleteDocument(id:Int)=dataSource.delete(id)

    suspend fun clear()=dataSource.clear()
}
