/*
 * Defines the navigation destinations as route patterns with {placeholders}, and objects that take
 * arguments offer makeRoute to fill those placeholders with real values, so each makeRoute output
 * must keep its pattern's path shape.
 */
package com.quavidex.pdfai.core.presentation.screen

import android.net.Uri
import com.google.gson.Gson

sealed class Screen(val route: String) {
    data object Subscriptions:Screen("subscriptions")
    data object PDFs:Screen("pdfs")
    data object Documents:Screen("documents")
    data object ViewPdf:Screen("viewPdf/{documentId}"){
        fun makeRoute(documentId:Int):String = "viewPdf/$documentId"
    }
    data object ViewDigitalPdf:Screen("viewDigitalPdf/{pdfId}"){
        fun makeRoute(pdfId:Int):String = "viewDigitalPdf/$pdfId"
    }
    data object ViewImages:Screen("viewImages/{documentId}/{defaultPosition}"){
        /**
         * A null documentId becomes the literal text "null" in the path.
         */
        fun makeRoute(documentId: Int?,defaultPosition:Int):String = "viewImages/$documentId/$defaultPosition"
    }

    data object AIBots:Screen("aiBots")
    data object AIBotCreator:Screen("AIBotCreator/{digitalDocumentId}"){
        fun makeRoute(digitalDocumentId: Int?):String = "AIBotCreator/$digitalDocumentId"
    }

    data object DigitalPdfMaker:Screen("digitalPdfMaker?documentId={documentId}?images={images}"){
        // Image URIs are passed as a JSON array of strings
        fun makeRoute(documentId: Int?,images:List<Uri>?):String {
            val imagesQuery = if (images != null) "?images="+Gson().toJson(images.map { it.toString() }) else "?images=null"
            return "digitalPdfMaker?documentId=$documentId$imagesQuery"
        }
    }


    data object Chat:Screen("chat/{botId}"){
        fun makeRoute(botId: Int):String = "chat/$botId"
    }
}
