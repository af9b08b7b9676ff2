/*
 * Declares the Room database as an abstract class whose five abstract methods each return one DAO.
 * Room's generated subclass, DocumentsDatabase_Impl, implements them and builds each DAO lazily on
 * first use.
 */
package com.quavidex.pdfai.core.data.local

import androidx.room.RoomDatabase
import com.quavidex.pdfai.ui.aiBotCreator.data.AIBotsDao
import com.quavidex.pdfai.ui.chat.data.MessagesDao
import com.quavidex.pdfai.ui.digitalPdfMaker.data.DigitalDocumentsDao
import com.quavidex.pdfai.ui.documents.data.GetDocumentsDAO
import com.quavidex.pdfai.ui.viewPdf.data.SavedImagesDao

abstract class DocumentsDatabase: RoomDatabase(){


    abstract fun documents():GetDocumentsDAO
    abstract fun savedImages(): SavedImagesDao
    abstract fun digitalDocuments(): DigitalDocumentsDao
    abstract fun aiBots(): AIBotsDao
    abstract fun messages(): MessagesDao

}
