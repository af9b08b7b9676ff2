/*
 * Room entity storing one chat message per row, tied to an AiBot through botId; deleting that bot
 * cascades to its messages, and the botId index serves per-bot lookups.
 */
package com.quavidex.pdfai.ui.chat.model

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.quavidex.pdfai.ui.aiBotCreator.model.AiBot

@Keep
@Entity(
    foreignKeys = [
        ForeignKey(
            entity = AiBot::class,
            parentColumns = ["id"],
            childColumns = ["botId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("botId")]
)
data class MessageItem(
    val role: String,
    val content: String,
    val botId: Int,
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0
)
