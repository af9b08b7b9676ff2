package com.quavidex.pdfai.ui.digitalPdfMaker.model

/**
 *
 * for document converted to PDF
 *
 */
data class DigitalDocument(
    /**
     * the id of the original document
     */
    val originalDocumentId:Int,
    val name:String,
    val path:String,
    val date:String,
    val id:Int=0
)
