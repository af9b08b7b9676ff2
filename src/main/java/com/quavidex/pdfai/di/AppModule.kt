/*
 * Builds the app's shared objects by hand from a Context: one Room database, one Retrofit client,
 * and the repositories and helpers made from them. Each property is a lazy value, created on first
 * read and reused after that, so nothing is built until something asks for it. Reading one
 * property builds its whole chain; for example, digitalDocumentsRepository pulls in the database,
 * documentsRepository, getDate and calendar. Lazy values resolve on access, so a property may use
 * one declared further down, as documentsRepository does with getDate.
 */
package com.quavidex.pdfai.di

import retrofit2.Retrofit

import retrofit2.converter.gson.GsonConverterFactory

import com.google.gson.Gson

import android.content.Context

import androidx.room.Room

import com.quavidex.pdfai.core.data.local.DocumentsDatabase
import com.quavidex.pdfai.core.model.GetDate
import com.quavidex.pdfai.core.model.GetScanner
import com.quavidex.pdfai.core.model.PathToUri
import com.quavidex.pdfai.core.presentation.GoogleMobileAdsConsentManager
import com.quavidex.pdfai.ui.aiBotCreator.data.UploadPdfApi
import com.quavidex.pdfai.ui.aiBotCreator.model.AIBotsRepository
import com.quavidex.pdfai.ui.aiBotCreator.model.UploadPdfRepository
import com.quavidex.pdfai.ui.chat.data.ChatApi
import com.quavidex.pdfai.ui.chat.model.ChatApiRepository
import com.quavidex.pdfai.ui.digitalPdfMaker.data.CreatePdfFromBlocks
import com.quavidex.pdfai.ui.digitalPdfMaker.data.RecogniseTextFromImage
import com.quavidex.pdfai.ui.digitalPdfMaker.model.DigitalDocumentRepository
import com.quavidex.pdfai.ui.documents.model.DocumentsRepository
import com.quavidex.pdfai.ui.main.data.StorePDFLocally
import com.quavidex.pdfai.ui.main.model.SharePDF
import com.quavidex.pdfai.ui.onBoarding.model.FirstTimeCheck
import com.quavidex.pdfai.ui.subscriptions.model.SubscriptionsRepository
import com.quavidex.pdfai.ui.viewPdf.data.DeletePdf
import com.quavidex.pdfai.ui.viewPdf.model.SavedImagesRepository

import java.util.Calendar

class AppModule(context: Context){
    /**
     * Private, so other code reaches tables only through the DAOs and repositories handed out
     * below. All of them share this one instance.
     */
    private val database:DocumentsDatabase by lazy {
        Room.databaseBuilder(
            context,
            DocumentsDatabase::class.java,
            "PDF.AI DB"
        ).apply {
            // When the stored schema version differs and no migration is supplied, Room drops and
            // recreates the tables, and rows in every table are lost.
            fallbackToDestructiveMigration()
        }.build()
    }

    //Api
    val retrofit by lazy {
        // Shared by uploadPdfApi and chatApi. Retrofit requires the base address to end with a
        // slash so that relative endpoint paths resolve against it.
        Retrofit.Builder().apply {
            // the chat service's address; the setting pdfai.chat.url points it elsewhere
            baseUrl(System.getProperty("pdfai.chat.url", "https://api.chatpdf.com/v1/"))
            // register the JSON converter built from a fresh serializer instance
            addConverterFactory(GsonConverterFactory.create(Gson()))
        }.build()
    }

    val documentsRepository by lazy {
        DocumentsRepository(
            dataSource = database.documents(),
            getDate = getDate
        )
    }

    val storePDFLocally by lazy {
        StorePDFLocally(context)
    }
    val pathToUri by lazy {
        PathToUri(context)
    }
    val sharePDF by lazy {
        SharePDF(context)
    }

    val savedImagesRepository by lazy {
        SavedImagesRepository(
            context,
            database.savedImages(),
            pathToUri
        )
    }

    val createPdfFromBlocks by lazy {
        CreatePdfFromBlocks(context)
    }

    val digitalDocumentsRepository by lazy {
        DigitalDocumentRepository(
            createPdfFromBlocks = createPdfFromBlocks,
            database = database.digitalDocuments(),
            pathToUri = pathToUri,
            documentsRepository,
            getDate
        )
    }

    val recogniseTextFromImage by lazy {
        RecogniseTextFromImage(context)
    }

    /**
     * Receives the whole database rather than a single DAO.
     */
    val deletePdf by lazy {
        DeletePdf(database)
    }

    /**
     * Holds the date and time of its first read, and GetDate receives this same object.
     */
    val calendar by lazy {
        Calendar.getInstance()
    }

    //Helpers
    val getDate by lazy {
        GetDate(calendar)
    }

    //Api

    val uploadPdfApi by lazy {
        // Retrofit generates an implementation of the interface from its annotations, and calls go
        // through the shared client above.
        retrofit.create(UploadPdfApi::class.java)
    }

    val chatApi by lazy {
        retrofit.create(ChatApi::class.java)
    }

    val uploadPdfRepository by lazy {
        UploadPdfRepository(uploadPdfApi)
    }

    val aiBotsRepository by lazy {
        AIBotsRepository(
            uploadPdfRepository = uploadPdfRepository,
            aiBotsDao = database.aiBots(),
            getDate = getDate
        )
    }

    val chatRepository by lazy {
        ChatApiRepository(
            service = chatApi,
            database = database.messages()
        )
    }


    //Manager

    val subscriptionsRepository by lazy {
        SubscriptionsRepository()
    }


    /**
     * Reading this also builds subscriptionsRepository, which GetScanner receives.
     */
    val getScanner
    by lazy {
        GetScanner(
            subscriptionsRepository
        )
    }
    val consentManager by lazy {
        GoogleMobileAdsConsentManager.getInstance(context)
    }

    val firstTimeCheck by lazy {
        FirstTimeCheck(context)
    }

}
