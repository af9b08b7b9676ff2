/*
 * Creates PDFs from recognized text blocks and keeps a database record of each one. create
 * resolves the source document unless its id is 0, builds a timestamped name and hands the pages
 * to CreatePdfFromBlocks. Only that call's success callback inserts the row and reports the file's
 * Uri. The other methods pass through to the DAO, turning a null id into an early return, null, or
 * an empty LiveData.
 */
package com.quavidex.pdfai.ui.digitalPdfMaker.model

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.quavidex.pdfai.core.model.GetDate
import com.quavidex.pdfai.core.model.PathToUri
import com.quavidex.pdfai.ui.digitalPdfMaker.data.CreatePdfFromBlocks
import com.quavidex.pdfai.ui.digitalPdfMaker.data.DigitalDocumentsDao
import com.quavidex.pdfai.ui.documents.model.DocumentsRepository

class DigitalDocumentRepository(
    private val createPdfFromBlocks: CreatePdfFromBlocks,
    internal val database: DigitalDocumentsDao,
    internal val pathToUri: PathToUri,
    private val documentsRepo: DocumentsRepository,
    private val getDate: GetDate
){

    suspend fun create(
        originalDocumentId:Int?,
        pages:List<PageResult>,
        onSuccess:(Uri)->Unit,
        onFailure:(String?)->Unit
    ){
        if(originalDocumentId==null){
            onFailure.invoke("Original Document Id Is Null")
            return
        }

        // Id 0 skips the lookup, so the name below falls back to Imported.
        val originalDocument=when(originalDocumentId==0){
            true->null
            else->documentsRepo.getDocumentNonAsync(originalDocumentId)
        }

        // With id 0 (pages imported from a scan), originalDocument is null and the name starts
        // with "Imported", e.g. "Imported (PDF) [<millis>]". The millisecond suffix keeps repeated
        // conversions distinct.
        val name="${originalDocument?.name ?: "Imported"} (PDF) [${System.currentTimeMillis()}]"

        // The date is captured before conversion, so it records when creation started.
        val date=getDate()

        // The row is inserted only after the PDF is written; on failure nothing is stored and the
        // message is forwarded unchanged.
        createPdfFromBlocks(
            pages=pages,
            name = name,
            onSuccess = {path->

                //insert to db
                database.insert(
                    DigitalDocument(
                        originalDocumentId,
                        name,
                        path,
                        date
                    )
                )

                onSuccess(pathToUri(path))
            },
            onFailure = onFailure
        )
    }

    suspend fun delete(id:Int){
        database.delete(id)
    }

    suspend fun getSingleNonAsync(id:Int?):DigitalDocument?{
        if(id==null) return null
        return database.getSingleNonAsync(id)
    }

    suspend fun updateName(digitalDocumentId: Int?,newName:String){
        if(digitalDocumentId==null) return
        database.updateName(digitalDocumentId,newName)
    }

    fun getAllDigitalDocuments()=database.getAllDocuments()

    fun getDigitalDocumentOf(originalDocumentId: Int?):LiveData<List<DigitalDocument>>{
        // A liveData block that never emits leaves observers without any value, not with an empty
        // list.
        if(originalDocumentId==null) return liveData {  }

        return database.getDocumentOf(originalDocumentId)
    }

    fun getSingleDocument(id: Int?):LiveData<DigitalDocument>{
        if (id==null) return liveData {  }
        return database.getSingleDocument(id)
    }
}
