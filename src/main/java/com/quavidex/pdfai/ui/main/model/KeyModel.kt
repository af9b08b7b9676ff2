/*
 * The default null gives the no-argument constructor that Firestore's toObject needs.
 */
package com.quavidex.pdfai.ui.main.model

internal data class KeyModel(
    val chat_pdf:String?=null
)
