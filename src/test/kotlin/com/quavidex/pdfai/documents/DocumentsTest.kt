/*
 * Tests scanning, the Documents list, the document viewer with its PDF, Enhanced and Images tabs,
 * and the image viewer. scan drives the scanner flow through TestEnv.finishScan, names and saves
 * the document, and returns the stored Document once the main view model is idle and lists it.
 * Stored state is read back through the App.module repositories with the now extension, files are
 * checked on disk, and shared or opened files are matched through pathToUri against the intents
 * Robolectric records. Unlabelled buttons are found by role and sorted by their position on
 * screen, so tests pick them by index in reading order.
 */
package com.quavidex.pdfai.documents

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import com.lowagie.text.pdf.PdfReader
import com.quavidex.pdfai.App
import com.quavidex.pdfai.TestEnv
import com.quavidex.pdfai.core.presentation.screen.Screen
import com.quavidex.pdfai.core.presentation.screen.ScreenState
import com.quavidex.pdfai.ui.digitalPdfMaker.model.BlockResult
import com.quavidex.pdfai.ui.digitalPdfMaker.model.PageResult
import com.quavidex.pdfai.ui.documents.model.Document
import com.quavidex.pdfai.ui.main.presentation.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Jobs 2-5: scanning a document, the Documents tab, viewing a document and the image viewer. */
@RunWith(RobolectricTestRunner::class)
class DocumentsTest {
    @get:Rule val rule = createEmptyComposeRule()
    /**
     * Some intents are read from the application's shadow and some from the activity's.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Two fake scanned pages, so each scan yields a two-page PDF and two images.
     */
    private val twoPages = listOf(listOf("First page"), listOf("Second page"))

    @After
    fun close() = TestEnv.closeMain()

    /** Scans the pages in the scanner folder and saves them under [name], as a user does. */
    private fun scan(activity: MainActivity, name: String, start: SemanticsNodeInteraction = rule.onNodeWithText("Scan Docs", useUnmergedTree = true)): Document {
        // Defaults to the Scan Docs button; once the list has a document, the Add button starts
        // the next scan instead.
        start.performClick()
        TestEnv.finishScan(activity)
        while (shadowOf(app).nextStartedActivity != null) Unit // the scanner, started and finished
        // The naming dialog's only text field.
        rule.onNode(hasSetTextAction()).performTextInput(name)
        rule.onNodeWithText("Save").performClick()
        // Waits for both the idle state and the named document, so the save and the list refresh
        // have both finished.
        TestEnv.waitUntil(rule) { activity.mainVm.state == ScreenState.IDLE && activity.mainVm.documents.value.orEmpty().any { it.name == name } }
        rule.onNodeWithText("Almost Done!").assertDoesNotExist()
        // The first document with that name in the list, which lists the newest first.
        return activity.mainVm.documents.value!!.first { it.name == name }
    }

    /** The first value the LiveData gives (Room's give one per query, null for a missing row). */
    private fun <T> LiveData<T>.now(): T? {
        var given = false
        var value: T? = null
        // Delivery is recorded even when the value is null, so a missing row gives null rather
        // than a timeout.
        val observer = Observer<T> { given = true; value = it }
        observeForever(observer)
        TestEnv.waitUntil(rule, 10) { given }
        removeObserver(observer)
        // Fails if the LiveData delivered nothing at all.
        assertTrue(given)
        return value
    }

    private fun images(documentId: Int) = App.module.savedImagesRepository.getAllImagesOfDocument(documentId).now()!!.map { it.path }
    private fun digitalPdfs(documentId: Int) = App.module.digitalDocumentsRepository.getDigitalDocumentOf(documentId).now()!!

    /**
     * A failed create throws AssertionError, ending the test.
     */
    private fun makeDigitalPdf(documentId: Int) = runBlocking {
        App.module.digitalDocumentsRepository.create(documentId, listOf(PageResult(listOf(BlockResult("Made text")))), {}, { throw AssertionError(it) })
    }

    private fun withRole(role: Role) = SemanticsMatcher.expectValue(SemanticsProperties.Role, role)

    /** Buttons showing only an icon (top bar actions, list item actions), top to bottom, left to right. */
    private fun iconButtons() = nodesInReadingOrder(
        withRole(Role.Button) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)
    )

    /** The image tiles of the Images tab, in reading order. */
    private fun imageTiles() = nodesInReadingOrder(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Role))

    /**
     * Sorted by top, then left, to give reading order; each node is found again by id so it can
     * act.
     */
    private fun nodesInReadingOrder(matcher: SemanticsMatcher) = rule.onAllNodes(matcher).fetchSemanticsNodes()
        .sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))
        .map { node -> rule.onNode(SemanticsMatcher("node ${node.id}") { it.id == node.id }) }

    private fun openTab(index: Int) {
        // Tabs by index: 1 is Enhanced and 2 is Images.
        rule.onAllNodes(withRole(Role.Tab))[index].performClick()
        rule.waitForIdle()
    }

    /**
     * The route pattern of the current destination, or null before any has been set.
     */
    private fun route(activity: MainActivity) = activity.nav.currentDestination?.route

    /**
     * Takes the next recorded intent and requires a chooser wrapping a SEND intent, then returns
     * the stream being shared.
     */
    private fun sharedStream(): Uri? {
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        @Suppress("DEPRECATION") return send.getParcelableExtra(Intent.EXTRA_STREAM)
    }

    private fun uriOf(path: String) = App.module.pathToUri(path)

    @Test
    fun scanSavesThePdfAndEachPageImageAndListsNewestFirst() {
        // The scanner folder holds the page images, which are compared byte for byte below.
        val scans = File(TestEnv.setUp(pages = twoPages), "scans")
        val activity = TestEnv.launchMain()
        scan(activity, "Invoice")
        scan(activity, "Receipt", rule.onNodeWithContentDescription("Add"))

        val documents = App.module.documentsRepository.getDocuments().now()!!
        // The repository lists the newest first.
        assertEquals(listOf("Receipt", "Invoice"), documents.map { it.name })
        val texts = TestEnv.texts(rule)
        // Receipt must be on screen and above Invoice; a missing Receipt gives index -1 and fails.
        assertTrue(texts.indexOf("Receipt") in 0 until texts.indexOf("Invoice"))
        documents.forEach { document ->
            val pdf = File(document.file)
            assertEquals(app.filesDir, pdf.parentFile)
            assertEquals(2, PdfReader(pdf.path).numberOfPages)
            val pages = images(document.id).map { File(it) }.sortedBy { it.name }
            // Each page image is saved as the document name, an underscore, the page index and
            // ".png".
            assertEquals(listOf("${document.name}_0.png", "${document.name}_1.png"), pages.map { it.name })
            // Each saved image is an exact copy of its scanned page.
            pages.forEachIndexed { i, page -> assertArrayEquals(File(scans, "page$i.png").readBytes(), page.readBytes()) }
        }
    }

    @Test
    fun cancelledScanFromTheEmptyListStoresNothing() {
        // No pages are given, so finishing the scan brings nothing back and nothing is saved.
        TestEnv.setUp()
        val activity = TestEnv.launchMain()
        TestEnv.waitUntil(rule) { TestEnv.texts(rule).contains("You haven't scanned any documents yet. Click scan now to start.") }
        rule.onNodeWithText("Scan Now").performClick()
        TestEnv.finishScan(activity)
        rule.waitForIdle()

        rule.onNodeWithText("Almost Done!").assertDoesNotExist()
        assertEquals(emptyList<Document>(), App.module.documentsRepository.getDocuments().now())
        // No PDF or PNG file was written to the app's files.
        assertEquals(emptyList<String>(), app.filesDir.list()!!.filter { it.endsWith(".pdf") || it.endsWith(".png") })
        rule.onNodeWithText("It's a bit empty here").assertExists()
    }

    @Test
    fun listSharesAndOpensADocumentWhosePdfOpensExternallyAndShares() {
        TestEnv.setUp(pages = twoPages)
        val activity = TestEnv.launchMain()
        val document = scan(activity, "Invoice")

        // The list item's only button is its share button.
        rule.onNode(withRole(Role.Button) and hasAnyAncestor(hasText("Invoice"))).performClick() // the item's share
        assertEquals(uriOf(document.file), sharedStream())

        rule.onNodeWithText("Invoice").performClick()
        rule.waitForIdle()
        assertEquals(Screen.ViewPdf.route, route(activity))
        // "2 pages" shows the PDF has loaded in the viewer.
        TestEnv.waitUntil(rule) { TestEnv.texts(rule).contains("2 pages") } // the PDF view
        rule.onNodeWithText("2 pages").assertExists()
        rule.onNodeWithText("Open Externally").performClick()
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("application/pdf", view.type)
        assertEquals(uriOf(document.file), view.data)

        // Among icon buttons in reading order, index 2 is share.
        iconButtons()[2].performClick() // top bar: back, delete, share, convert
        assertEquals(uriOf(document.file), sharedStream())

        // With the file gone, share shows a message and starts no activity.
        File(document.file).delete()
        iconButtons()[2].performClick()
        rule.onNodeWithText("File doesn't exist. it might have been deleted.").assertExists()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun enhancedTabConvertsAndListsDigitalPdfsToViewShareAndRename() {
        TestEnv.setUp(pages = twoPages)
        val activity = TestEnv.launchMain()
        val document = scan(activity, "Invoice")
        rule.onNodeWithText("Invoice").performClick()
        openTab(1)

        rule.onNodeWithText("Convert Now").performClick()
        // "Convert" confirms the dialog opened by "Convert Now".
        rule.onNodeWithText("Convert").performClick()
        rule.waitForIdle()
        assertEquals(Screen.DigitalPdfMaker.route, route(activity))
        // The maker is opened for this document, passed as the documentId argument.
        assertEquals(document.id, activity.nav.currentBackStackEntry!!.arguments!!.getInt("documentId"))
        activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForIdle()

        // Made through the repository after coming back, so the Enhanced tab must pick up a new
        // row while shown.
        makeDigitalPdf(document.id)
        val made = digitalPdfs(document.id).single()
        TestEnv.waitUntil(rule) { TestEnv.texts(rule).contains(made.name) }
        rule.onNodeWithText(made.name).performClick()
        // Tapping the row opens the digital PDF's file outside the app.
        assertEquals(uriOf(made.path), shadowOf(activity).nextStartedActivity.data)

        // The row's two icon buttons come last in reading order: share, then rename.
        val (share, rename) = iconButtons().takeLast(2)
        share.performClick()
        assertEquals(uriOf(made.path), sharedStream())
        rename.performClick()
        rule.onNode(hasSetTextAction()).performTextReplacement("Summary")
        rule.onNodeWithText("Edit").performClick()
        TestEnv.waitUntil(rule) { TestEnv.texts(rule).contains("Summary") }
        rule.onNodeWithText("Edit name").assertDoesNotExist()
        assertEquals("Summary", digitalPdfs(document.id).single().name)

        // Saving a blank name closes the dialog and keeps the stored name.
        iconButtons().last().performClick() // an empty name changes nothing
        rule.onNode(hasSetTextAction()).performTextReplacement("")
        rule.onNodeWithText("Edit").performClick()
        rule.onNodeWithText("Edit name").assertDoesNotExist()
        assertEquals("Summary", digitalPdfs(document.id).single().name)
    }

    @Test
    fun imageViewerStartsAtTheTappedImageSharesConvertsAndDeletesIt() {
        TestEnv.setUp(pages = twoPages)
        val activity = TestEnv.launchMain()
        val document = scan(activity, "Invoice")
        // The images in stored order; second is the one shown as "Image #2".
        val (first, second) = images(document.id)
        rule.onNodeWithText("Invoice").performClick()
        openTab(2)
        TestEnv.waitUntil(rule) { imageTiles().size == 2 }
        // Decoded images have no size under Robolectric's graphics, so the tiles are flat: tap by their click action.
        imageTiles()[1].performSemanticsAction(SemanticsActions.OnClick)
        TestEnv.waitUntil(rule) { TestEnv.texts(rule).contains("Image #2") }
        assertEquals(Screen.ViewImages.route, route(activity))
        rule.onNodeWithText("Image #2").assertExists()

        // The viewer's four icon buttons in reading order.
        val (_, _, share, convert) = iconButtons() // back, delete, share, convert
        share.performClick()
        val send = shadowOf(activity).nextStartedActivity
        assertEquals("image/png", send.type)
        // The shared stream is the tapped image's file, not the first one.
        @Suppress("DEPRECATION") assertEquals(uriOf(second), send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        convert.performClick()
        rule.onNodeWithText("Convert").performClick()
        rule.waitForIdle()
        // Convert from an image opens the maker for the whole document.
        assertEquals(Screen.DigitalPdfMaker.route, route(activity))
        assertEquals(document.id, activity.nav.currentBackStackEntry!!.arguments!!.getInt("documentId"))
        activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForIdle()

        rule.onNodeWithText("Image #2").assertExists()
        iconButtons()[1].performClick() // delete
        rule.onNodeWithText("Delete").performClick()
        // After the delete, the viewer moves to the remaining image.
        TestEnv.waitUntil(rule) { TestEnv.texts(rule).contains("Image #1") }
        rule.onNodeWithText("Delete image").assertDoesNotExist()
        // Only the first image's row is left.
        assertEquals(listOf(first), images(document.id))
    }

    @Test
    fun deleteRemovesTheFilesImageRowsDigitalPdfsAndDocumentThenCloses() {
        TestEnv.setUp(pages = twoPages)
        val activity = TestEnv.launchMain()
        // Two documents, so the delete can be shown to leave the other one untouched.
        val kept = scan(activity, "Kept")
        val gone = scan(activity, "Gone")
        makeDigitalPdf(kept.id)
        makeDigitalPdf(gone.id)
        val keptDigital = digitalPdfs(kept.id).single()
        val goneDigital = digitalPdfs(gone.id).single()

        rule.onNodeWithText("Gone").performClick()
        rule.waitForIdle()
        iconButtons()[1].performClick() // top bar: back, delete, share, convert
        rule.onNodeWithText("This document will be deleted permanently.").assertExists()
        rule.onNodeWithText("Delete Anyway").performClick()
        // The screen closes 2 s after the rows go: let the main looper's clock run.
        TestEnv.waitUntil(rule) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); route(activity) == Screen.Documents.route }
        TestEnv.waitUntil(rule) { TestEnv.texts(rule).contains("Kept") }
        assertEquals(Screen.Documents.route, route(activity))

        // The deleted document's PDF and its digital PDF are removed from disk.
        assertFalse(File(gone.file).exists())
        assertFalse(File(goneDigital.path).exists())
        // The document row itself is gone, so now returns null.
        assertNull(App.module.documentsRepository.getDocument(gone.id).now())
        assertEquals(emptyList<String>(), images(gone.id))
        assertEquals(emptyList<Any>(), digitalPdfs(gone.id))
        // Only Kept is still listed.
        assertEquals(listOf("Kept"), TestEnv.texts(rule).filter { it == "Kept" || it == "Gone" })

        // The other document keeps its files, both images and its digital PDF.
        assertTrue(File(kept.file).exists())
        assertTrue(File(keptDigital.path).exists())
        assertEquals(2, images(kept.id).size)
        assertEquals(listOf(keptDigital), digitalPdfs(kept.id))
    }
}
