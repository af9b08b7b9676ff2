/*
 * Upload reply holding the new remote source's id.
 */
package com.quavidex.pdfai.ui.aiBotCreator.model

data class SourceResponse(
    val sourceId:String
)
