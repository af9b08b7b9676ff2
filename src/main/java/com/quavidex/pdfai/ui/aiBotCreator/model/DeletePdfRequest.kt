/*
 * Request body naming the remote source ids to delete.
 */
package com.quavidex.pdfai.ui.aiBotCreator.model

data class DeletePdfRequest(
    val sources:List<String>
)
