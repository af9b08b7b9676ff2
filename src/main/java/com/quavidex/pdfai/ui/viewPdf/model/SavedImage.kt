package com.quavidex.pdfai.ui.viewPdf.model

import androidx.compose.runtime.Stable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id defaults to 0, so Room generates it on insert.
 */
@Entity
@Stable
data class SavedImage(
    val path:String,
    val documentId:Int,
    @PrimaryKey(autoGenerate = true)
    val id: Int=0
)
