/*
 * Room entity for one stored document; an id of 0 lets Room generate the key on insert.
 */
package com.quavidex.pdfai.ui.documents.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Document(
    val name: String,
    val date:String,
    val file:String,
    val digitalFilePath: String? =null,
    @PrimaryKey(autoGenerate = true) val id:Int=0
)
