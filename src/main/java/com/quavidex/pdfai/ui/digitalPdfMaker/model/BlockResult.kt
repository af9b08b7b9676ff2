/*
 * Describes one block of text and its styling; unset fields default to plain, size 12,
 * start-aligned text.
 */
package com.quavidex.pdfai.ui.digitalPdfMaker.model

data class BlockResult(
    val text:String,
    val isBold:Boolean=false,
    val isItalic:Boolean=false,
    val fontSize:Int=12,
    val textAlign:Int= TEXT_ALIGN_START,
    val color:String = "000000"
) {
    /**
     * Integer codes that textAlign takes.
     */
    companion object{
        val TEXT_ALIGN_CENTER=0
        val TEXT_ALIGN_START=1
        val TEXT_ALIGN_END=2
        val TEXT_ALIGN_JUSTIFY=3
    }
}
