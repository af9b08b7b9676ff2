package com.quavidex.pdfai.ui.aiBotCreator.model

import androidx.lifecycle.liveData
import com.quavidex.pdfai.App
import com.quavidex.pdfai.core.model.GetDate
import com.quavidex.pdfai.ui.aiBotCreator.data.AIBotsDao
import com.quavidex.pdfai.ui.digitalPdfMaker.model.DigitalDocument

class AIBotsRepository(
    private val uploadPdfRepository: UploadPdfRepository,
    val aiBotsDao: AIBotsDao,
    val getDate: GetDate
) {


    /**
     * @param digitalDocument to create the bot from
     * Created bot will have the digital document's name as it's own name
     */
    suspend fun createFromDigitalDocument(
        digitalDocument: DigitalDocument?,
        key: String?,
        onSuccess: (botId: Int) -> Unit,
        onFailure: (message: String?) -> Unit
    ) {

        // When the plan check fails, only onFailure runs and no upload is attempted.
        if(!isAllowedToCreateBot()) onFailure(
            "Your current plan doesn't allow you to create more than 1 AI bot. Please consider subscribing to one of our plans."
        )
        else digitalDocument?.run {

            // The bot row is written only after the upload succeeds. It stores the returned
            // source, and takes its name and ids from the document.
            uploadPdfRepository.invoke(
                filePath = path,
                key = key,
                onSuccess = {
                    val insertedId = aiBotsDao.insert(
                        bot = AiBot(
                            source = it,
                            name = name,
                            digitalDocumentId = id,
                            date = getDate(),
                            originalDocumentId = originalDocumentId
                        )
                    )
                    onSuccess(insertedId.toInt())
                },
                onFailure = onFailure)

        } ?: onFailure("Couldn't find digital document")
    }


    /**
     * delete ai bot
     */
    suspend fun delete(
        bot: AiBot?,
        key: String?,
        onSuccess: () -> Unit,
        onFailure: (message: String?) -> Unit
    ) {

        // A null bot returns at once, and neither callback fires.
        bot ?: return

        uploadPdfRepository.delete(
            sourceId = bot.source,
            key = key,
            // The local row is deleted only once the remote delete succeeded.
            onSuccess = { onSuccess(); aiBotsDao.delete(bot.id) },
            onFailure = onFailure
        )
    }


    /**
     * Non paid users can only create 1 AI Bot
     */
    suspend fun isAllowedToCreateBot(): Boolean {
        // One stored bot and no subscription gives false. No bots, or a subscription, gives true.
        val isUnpaidAndHasOneBot = aiBotsDao.getAllBotsNonAsync().isNotEmpty() && !App.module.subscriptionsRepository.isSubscribed
        return !isUnpaidAndHasOneBot
    }


    /**
     * change name of the ai bot
     */
    suspend fun changeName(name: String, botId:Int?){
        // A null id or empty name leaves the row unchanged.
        if(botId!=null && name.isNotEmpty()) aiBotsDao.updateName(name, botId)
    }


    /**
     * get all bots from the database
     */
    fun getAllBots() = aiBotsDao.getAllBots()


    /**
     * get one bot from the database
     * @param botId the id of the bot
     */
    fun getBot(botId:Int?) = botId?.run { aiBotsDao.getBot(botId) } ?: liveData {  }
}
