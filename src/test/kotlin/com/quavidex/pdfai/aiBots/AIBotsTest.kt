/*
 * Drives the AI bots features end to end under Robolectric. Each test resets state with
 * TestEnv.setUp, launches MainActivity and seeds digital PDFs and bots through the App.module
 * repositories. It then works the Compose semantics nodes and checks both the texts on screen and
 * the stored data. The helpers build on one another: waitFor turns a TestEnv.waitUntil timeout
 * into a failing assertion, waitText and valueOf rest on it, and digitalPdf and bot make the
 * fixtures that pick, createNow, openChat and askPdf then drive. Service-side checks call
 * App.module.chatApi directly with TestEnv.KEY, so a bot's source can be probed before and after a
 * change.
 */
package com.quavidex.pdfai.aiBots

import android.database.sqlite.SQLiteException
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.quavidex.pdfai.App
import com.quavidex.pdfai.TestEnv
import com.quavidex.pdfai.ui.aiBotCreator.model.AiBot
import com.quavidex.pdfai.ui.chat.data.MessagesDao
import com.quavidex.pdfai.ui.chat.model.ChatApiRepository
import com.quavidex.pdfai.ui.chat.model.ChatApiRequest
import com.quavidex.pdfai.ui.chat.model.MessageItem
import com.quavidex.pdfai.ui.chat.model.RoleMessage
import com.quavidex.pdfai.ui.digitalPdfMaker.model.BlockResult
import com.quavidex.pdfai.ui.digitalPdfMaker.model.DigitalDocument
import com.quavidex.pdfai.ui.digitalPdfMaker.model.PageResult
import com.quavidex.pdfai.ui.main.presentation.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Jobs 9 to 13: the AI bots tab, making a bot, chatting with it, subscriptions, and what happens at start. */
@RunWith(RobolectricTestRunner::class)
class AIBotsTest {
    /**
     * An empty rule launches nothing; each test starts MainActivity through TestEnv, and the rule
     * only finds and acts on that activity's Compose nodes.
     */
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * The chat test expects the answer to be this exact sentence followed by " (page 1)", and
     * chatToSource's question "solar panel" is taken from it.
     */
    private val solar = "The solar panel on the barn roof makes twelve kilowatts."
    private val moon = "The moon base stores water in four tanks."
    /**
     * Matched as a substring of an on-screen text by waitText, so the whole sentence must appear
     * unchanged.
     */
    private val planMessage = "Your current plan doesn't allow you to create more than 1 AI bot."

    /**
     * Returns the launched MainActivity, which tests keep to read its route, view model and back
     * dispatcher.
     */
    private fun launchMain() = TestEnv.launchMain()

    @After
    fun closeActivity() = TestEnv.closeMain()

    /**
     * OnClick is run as a semantics action rather than a touch, so no hit position is needed; it
     * fails if the node has no OnClick action.
     */
    private fun click(node: SemanticsNodeInteraction) = node.performSemanticsAction(SemanticsActions.OnClick)
    /**
     * Looks in the merged tree, so the text must match exactly one node; with two matches the
     * lookup fails, which is why bot names are clicked only where they appear once.
     */
    private fun click(text: String) = click(rule.onNodeWithText(text))

    /** The floating "AI Chat" button (its label is not merged into it). */
    private fun clickAiChatFab() = click(rule.onNode(hasClickAction() and hasAnyDescendant(hasText("AI Chat")), useUnmergedTree = true))

    /**
     * TestEnv.waitUntil is given the condition first; the assertion then checks it again, so a
     * timeout fails with what was awaited and every text on screen.
     */
    private fun waitFor(what: String = "", done: () -> Boolean) {
        TestEnv.waitUntil(rule) { done() }
        assertTrue("waited in vain $what on ${TestEnv.texts(rule)}", done())
    }

    /**
     * A substring match over all texts, so "Congrats!" is found inside a longer label as well.
     */
    private fun waitText(text: String) = waitFor("for '$text'") { TestEnv.texts(rule).any { text in it } }

    /**
     * Observing makes the LiveData active, which sources such as Room need before they load. The
     * wait is for a non-null value, so the !! cannot throw; a source that never gives one fails
     * inside waitFor.
     */
    private fun <T> valueOf(data: LiveData<T>): T {
        val observer = Observer<T> {}
        data.observeForever(observer)
        waitFor { data.value != null }
        data.removeObserver(observer)
        return data.value!!
    }

    /**
     * A one-off snapshot of every stored bot; each call attaches a fresh observer.
     */
    private fun bots() = valueOf(App.module.aiBotsRepository.getAllBots())

    /** A digital PDF as the PDF maker makes one from a scanned document: a page of text blocks, written and stored. */
    private fun digitalPdf(name: String, text: String): DigitalDocument {
        // The document row comes first because create takes its id; the id returned by
        // insertDocument is narrowed with toInt. The failure callback calls fail, so a failed
        // write stops the test instead of leaving no PDF.
        runBlocking {
            val id = App.module.documentsRepository.insertDocument(name, "").toInt()
            App.module.digitalDocumentsRepository.create(id, listOf(PageResult(listOf(BlockResult(text)))), {}, { fail(it) })
        }
        // Matched by prefix, so extra text after name still matches; first throws if nothing
        // matches, and of two PDFs sharing the prefix the earlier one in the list is taken.
        return valueOf(App.module.digitalDocumentsRepository.getAllDigitalDocuments()).first { it.name.startsWith(name) }
    }

    /** A bot made from [pdf] by the app's bot repository, uploading to the chat service. */
    private fun bot(pdf: DigitalDocument): AiBot {
        // The success callback's argument is ignored, so the new bot is found afterwards by the id
        // of the digital PDF it was made from.
        runBlocking { App.module.aiBotsRepository.createFromDigitalDocument(pdf, TestEnv.KEY, {}, { fail(it) }) }
        return bots().first { it.digitalDocumentId == pdf.id }
    }

    /** Picks [pdf] in the "Select a PDF" dialog once the dialog has loaded the digital PDFs. */
    private fun pick(pdf: DigitalDocument) {
        // The dialog title shows before the list has loaded, so the PDF's own row is awaited too;
        // clicking earlier would find no node.
        waitText("Select a PDF")
        waitText(pdf.name)
        click(pdf.name)
    }

    /** In the bot creator opened for [pdf]: "Create Now" once the card shows the PDF. */
    private fun createNow(pdf: DigitalDocument) {
        // Waiting for the PDF name keeps "Create Now" from being pressed before the card has its
        // document.
        waitText("Create AI Bot")
        waitText(pdf.name)
        click("Create Now")
    }

    /** Waits for the bot's chat: bar title and intro card named after the bot, no tabs. */
    private fun waitChat(bot: AiBot) =
        waitFor("for the chat") { TestEnv.texts(rule).let { "AI Bots" !in it && "Ask PDF" in it && it.count { text -> text == bot.name } == 2 } }

    /**
     * The name is clicked in the list, where it appears once; only afterwards does the chat show
     * it twice.
     */
    private fun openChat(bot: AiBot) = click(bot.name).also { waitChat(bot) }

    /**
     * waitForIdle lets the tab's content compose before the next lookup.
     */
    private fun openAiBotsTab() = click("AI Bots").also { rule.waitForIdle() }

    /** The chat screen's bar buttons carry no labels: back, delete, edit, in that order. */
    private fun chatBarButton(index: Int) = click(rule.onAllNodes(hasClickAction())[index])

    /**
     * The chat screen's only text field takes the question; the send button is the clickable node
     * inside that field's subtree.
     */
    private fun askPdf(question: String) {
        rule.onNode(hasSetTextAction()).performTextReplacement(question)
        click(rule.onNode(hasClickAction() and hasAnyAncestor(hasSetTextAction())))
    }

    /**
     * Sends a one-message conversation straight to the service for a bot's source, bypassing the
     * UI and the local store; tests read the response's isSuccessful or code().
     */
    private fun chatToSource(source: String) = runBlocking {
        App.module.chatApi.sendMessage(ChatApiRequest(source, listOf(RoleMessage("user", "solar panel"))), TestEnv.KEY)
    }

    // Job 9
    @Test
    fun aiBotsTabListsBotsOpensTheirChatAndAiChatOffersTheDigitalPdfs() {
        TestEnv.setUp()
        val activity = launchMain()
        // The bot is made after launch, so the AI Bots tab must show a bot added while the app
        // runs.
        val solarBot = bot(digitalPdf("Solar notes", solar))
        val moonPdf = digitalPdf("Moon notes", moon)
        openAiBotsTab()
        waitText(solarBot.name)
        openChat(solarBot)
        // The route is the navigation pattern with its placeholder, not the filled-in bot id.
        assertEquals("chat/{botId}", activity.currentRoute)
        activity.onBackPressedDispatcher.onBackPressed()
        waitText(solarBot.name)
        clickAiChatFab()
        waitText("Select a PDF")
        waitText(moonPdf.name)
        // the solar PDF is listed twice: as the bot's row behind the dialog and in the dialog
        assertEquals(2, TestEnv.texts(rule).count { it == solarBot.name })
    }

    // Job 10
    @Test
    fun emptyTabPicksADigitalPdfAndCreatesABotToChatWith() {
        TestEnv.setUp()
        val activity = launchMain()
        val pdf = digitalPdf("Solar notes", solar)
        openAiBotsTab()
        // The empty state is awaited first; there "AI Chat" is a single node that carries its own
        // click, unlike the floating button.
        waitText("It's a bit empty here")
        click("AI Chat")
        pick(pdf)
        createNow(pdf)
        waitText("Congrats!")
        // single() also fails if the creator stored more than one bot.
        val bot = bots().single()
        assertEquals(pdf.name, bot.name)
        assertEquals(pdf.id, bot.digitalDocumentId)
        // Shows the new source exists at the chat service, not only in the local table.
        assertTrue(chatToSource(bot.source).isSuccessful)
        click("Chat Now")
        waitChat(bot)
        assertEquals("chat/{botId}", activity.currentRoute)
    }

    // Job 11
    @Test
    fun chatAsksTheBotShowsAndStoresBothMessagesAndRenamesIt() {
        TestEnv.setUp()
        launchMain()
        val bot = bot(digitalPdf("Solar notes", solar))
        openAiBotsTab()
        waitText(bot.name)
        openChat(bot)
        askPdf("How many kilowatts does the solar panel make?")
        // The assistant's answer is the matching sentence with its page number, shown in the chat.
        waitText("$solar (page 1)")
        assertTrue(TestEnv.texts(rule).contains("How many kilowatts does the solar panel make?"))
        // Both turns are stored in order: the user's question first, then the answer.
        val stored = valueOf(App.module.chatRepository.getAllMessagesOf(bot.id))
        assertEquals(listOf("user" to "How many kilowatts does the solar panel make?", "assistant" to "$solar (page 1)"),
            stored.map { it.role to it.content })

        chatBarButton(2)
        waitText("Edit name")
        // The rename field is picked by its current text, so the bot's old name must be prefilled.
        rule.onNode(hasSetTextAction() and hasText(bot.name)).performTextReplacement("Barn bot")
        click("Edit")
        // Waits on the stored row rather than the screen, so the rename is checked where it lives.
        waitFor("for the new name") { bots().single().name == "Barn bot" }
        waitText("Barn bot")
        // The dialog closes once the rename is saved.
        assertFalse(TestEnv.texts(rule).contains("Edit name"))
    }

    // Job 11: deleting removes the bot at the service and locally
    @Test
    fun deletingABotRemovesItAtTheServiceAndLocally() {
        TestEnv.setUp()
        val activity = launchMain()
        val bot = bot(digitalPdf("Solar notes", solar))
        // Proving the source exists first makes the 404 after deletion show that the service-side
        // delete happened.
        assertTrue(chatToSource(bot.source).isSuccessful)
        openAiBotsTab()
        waitText(bot.name)
        openChat(bot)
        chatBarButton(1)
        waitText("Are you sure you want to delete this AI Bot?")
        // "Delete" alone could also match the dialog's non-clickable text, so the clickable one is
        // picked.
        click(rule.onNode(hasText("Delete") and hasClickAction()))
        waitText("It's a bit empty here")
        // After deleting, the app pops back to the bots list route.
        assertEquals("aiBots", activity.currentRoute)
        assertTrue(bots().isEmpty())
        assertEquals(404, chatToSource(bot.source).code())
    }

    // Job 11: the service gets the conversation in the order sent; a storage failure reaches onFailure
    @Test
    fun chatSendsTheHistoryInOrderAndReportsAStorageFailure() {
        TestEnv.setUp()
        launchMain()
        // One PDF holds both sentences, so each answer depends on which question was asked.
        val bot = bot(digitalPdf("Farm notes", "$solar $moon"))
        runBlocking {
            // The two sends run one after another inside one runBlocking, so the second one goes
            // out with the first exchange already stored.
            for (question in listOf("How big is the solar panel?", "Where does the moon base keep water?"))
                App.module.chatRepository.sendMessage(question, bot, TestEnv.KEY, {}, { fail(it) })
        }
        // The last stored message answers the second question with the moon sentence, so the
        // newest question decided the reply.
        assertEquals("$moon (page 1)", valueOf(App.module.chatRepository.getAllMessagesOf(bot.id)).last().content)

        // Reads return nothing and insert always throws, so the first attempt to store a message
        // fails.
        val brokenStore = object : MessagesDao {
            override fun getAllMessagesOf(botId: Int) = MutableLiveData<List<MessageItem>>()
            override suspend fun getAllMessagesAsDeadData(botId: Int) = emptyList<MessageItem>()
            override suspend fun insert(messageItem: MessageItem?) = throw SQLiteException("disk I/O error")
            override suspend fun clear(botId: Int) {}
        }
        var failure: String? = null
        // A fresh repository over the real chat API and the broken store; only the storage step
        // can fail.
        runBlocking { ChatApiRepository(App.module.chatApi, brokenStore).sendMessage("Solar?", bot, TestEnv.KEY, {}, { failure = it }) }
        // The exception's message reaches onFailure as it is.
        assertEquals("disk I/O error", failure)
    }

    // Job 11: an empty message is refused and nothing is stored
    @Test
    fun sendingAnEmptyMessageFailsAndStoresNothing() {
        TestEnv.setUp()
        launchMain()
        val bot = bot(digitalPdf("Solar notes", solar))
        openAiBotsTab()
        waitText(bot.name)
        openChat(bot)
        askPdf("")
        waitText("Message cannot be empty")
        // The refused message leaves the bot's history empty.
        assertTrue(valueOf(App.module.chatRepository.getAllMessagesOf(bot.id)).isEmpty())
    }

    // Job 10: without a subscription only one bot; a subscription lifts the limit
    @Test
    fun aSecondBotNeedsASubscription() {
        TestEnv.setUp()
        val activity = launchMain()
        val first = bot(digitalPdf("Solar notes", solar))
        val moonPdf = digitalPdf("Moon notes", moon)
        openAiBotsTab()
        waitText(first.name)
        clickAiChatFab()
        pick(moonPdf)
        createNow(moonPdf)
        waitText(planMessage)
        // Comparing with a one-element list shows the refused attempt stored nothing.
        assertEquals(listOf(first), bots())

        // Set straight on the repository with no purchase, to lift the one-bot limit.
        App.module.subscriptionsRepository.isSubscribed = true
        activity.onBackPressedDispatcher.onBackPressed()
        waitText(first.name)
        clickAiChatFab()
        pick(moonPdf)
        createNow(moonPdf)
        waitText("Congrats!")
        // Compared as a set, so the order in which the bots are listed does not matter.
        assertEquals(setOf(first.name, moonPdf.name), bots().map { it.name }.toSet())
    }

    // Job 10: no key in the key document
    @Test
    fun withoutAKeyCreatingABotFailsWithInvalidApiKey() {
        // No key is given, so the chat service refuses the upload and the creator reports it.
        TestEnv.setUp(key = null)
        launchMain()
        val pdf = digitalPdf("Solar notes", solar)
        openAiBotsTab()
        waitText("It's a bit empty here")
        click("AI Chat")
        pick(pdf)
        createNow(pdf)
        waitText("Invalid API key")
        assertTrue(bots().isEmpty())
    }

    // Job 12
    @Test
    fun subscriptionsPickAPlanPurchaseFailsUnpaidAndLinksOpen() {
        TestEnv.setUp()
        val activity = launchMain()
        waitText("Scan Docs")
        // The subscriptions entry is an icon with only a content description.
        click(rule.onNode(hasContentDescription("Subscriptions")))
        waitText("Subscribe Now")
        click("Weekly Subscription")
        rule.waitForIdle()
        // Both texts must be on one merged node, the plan card now marked as selected.
        rule.onNode(hasText("Weekly Subscription") and hasText("Selected")).assertExists()
        click("Continue")
        // The purchase cannot complete here, and the billing error text is awaited.
        waitText("The Billing service is unavailable on the device")
        assertFalse(activity.mainVm.subscriptionIsActive)
        click("Got it")
        rule.waitForIdle()
        // "Got it" closes the error; no text mentioning Billing remains.
        assertFalse(TestEnv.texts(rule).any { "Billing" in it })

        // nextStartedActivity returns recorded intents in order, so each read gets the one the
        // click just started.
        val links = listOf("Restore Purchases", "Terms & Conditions", "Privacy Policy").map {
            click(it)
            shadowOf(activity).nextStartedActivity.dataString
        }
        // The first link is a fixed address in the code; the terms and privacy links come from
        // string resources.
        assertEquals(listOf("https://play.google.com/store/account/subscriptions",
            activity.getString(com.quavidex.pdfai.R.string.terms_and_conditions),
            activity.getString(com.quavidex.pdfai.R.string.privacy_policy)), links)
    }

    // Job 13
    @Test
    fun atStartTheKeyIsReadTheSubscriptionCheckedAndAnInterstitialLoaded() {
        TestEnv.setUp()
        val activity: MainActivity = launchMain()
        // The key is read after launch, so the test waits for it before comparing.
        waitFor { activity.mainVm.key != null }
        assertEquals(TestEnv.KEY, activity.mainVm.key)
        assertFalse(activity.mainVm.subscriptionIsActive)
        assertFalse(App.module.subscriptionsRepository.isSubscribed)
        // Exactly these two product ids are loaded; any extra or missing one fails.
        assertEquals(setOf("weekly", "monthly"), App.module.subscriptionsRepository.products.keys)
        assertNotNull(activity.interstitialAd)
    }
}
