package com.quavidex.pdfai.ui.aiBotCreator.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index on source stops two bots from sharing one uploaded source.
 */
@Entity(
    indices = [Index(value = ["source"], unique = true)],
)
data class AiBot(
    @ColumnInfo(name="source")
    val source:String,
    val name:String,
    val digitalDocumentId:Int,
    val date:String,
    val originalDocumentId:Int?=null,
    @PrimaryKey(autoGenerate = true)
    val id:Int=0
)
