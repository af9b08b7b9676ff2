/*
 * Room access to the AiBot table: suspend calls read or write once, while the LiveData queries
 * re-emit whenever the table changes.
 */
package com.quavidex.pdfai.ui.aiBotCreator.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.quavidex.pdfai.ui.aiBotCreator.model.AiBot

@Dao
interface AIBotsDao {
    @Query("DELETE FROM AiBot WHERE id== :id")
    suspend fun delete(id: Int)

    @Query("UPDATE AiBot SET name= :name WHERE id == :id")
    suspend fun updateName(name:String,id: Int)

    /**
     * Returns the generated row id; a duplicate source breaks the unique index, so the insert
     * throws.
     */
    @Insert
    suspend fun insert(bot: AiBot):Long

    @Query("SELECT * FROM AiBot")
    fun getAllBots():LiveData<List<AiBot>>

    @Query("SELECT * FROM AiBot WHERE id==:botId")
    fun getBot(botId: Int):LiveData<AiBot>

    /**
     * one-shot read of all bots, for use inside suspend functions
     */
    @Query("SELECT * FROM AiBot")
    suspend fun getAllBotsNonAsync(): List<AiBot>

}
