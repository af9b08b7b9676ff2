package com.quavidex.pdfai.ui.viewPdf.model

import androidx.compose.runtime.Stable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id defaults to 0, so Room generates imageId on insert.
 */
@Entity(tableName = "savedImages")
@Stable
data class SavedImage(
    val path:String,
    val documentId:Int,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo("imageId")
    val id: Int=0
)
