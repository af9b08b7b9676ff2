/*
 * Room access to stored chat messages, keyed by bot id: a live list to observe, a capped snapshot
 * for building requests, inserts, and deletion per bot.
 */
package com.quavidex.pdfai.ui.chat.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.quavidex.pdfai.ui.chat.model.MessageItem

@Dao
interface MessagesDao {
    /**
     * There is no ORDER BY here, so row order is left to the database.
     */
    @Query("SELECT * FROM MessageItem WHERE botId=:botId")
    fun getAllMessagesOf(botId: Int): LiveData<List<MessageItem>>

    /**
     * One-shot snapshot used to build a request; not observed. The 20 newest, newest first.
     */
    @Query("SELECT * FROM MessageItem WHERE botId=:botId ORDER BY id DESC LIMIT 20")
    suspend fun getAllMessagesAsDeadData(botId: Int): List<MessageItem>

    /**
     * With REPLACE, a message whose primary key already exists overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(messageItem: MessageItem?)

    @Query("DELETE FROM MessageItem WHERE botId=:botId")
    suspend fun clear(botId: Int)
}
