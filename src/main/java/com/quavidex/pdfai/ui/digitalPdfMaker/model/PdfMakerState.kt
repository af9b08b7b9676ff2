/*
 * Stages of the PDF maker; each constant's message is mutable and shared.
 */
package com.quavidex.pdfai.ui.digitalPdfMaker.model

enum class PdfMakerState(var message:String?=null){
    IDLE,
    LOADING,
    FAILURE,
    TEXT_EXTRACTION_SUCCESS,
    PDF_CONVERSION_SUCCESS
}
