/*
 * One page of the PDF to build, as its text blocks.
 */
package com.quavidex.pdfai.ui.digitalPdfMaker.model

data class PageResult(
    val blocks: List<BlockResult>
)
