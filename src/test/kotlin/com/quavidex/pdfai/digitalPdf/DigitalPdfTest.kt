/*
 * Tests the digital PDF flow: making one from scanned pages in the maker, listing it in the PDFs
 * tab, then viewing, sharing, renaming and deleting it, plus the text recognition step. Most tests
 * call start, which gives TestEnv.setUp the page texts for the fake scans and keeps the launched
 * MainActivity in activity. Nodes are found by text or by position; click climbs from a text node
 * to its nearest clickable ancestor. started drains every recorded activity intent, so each later
 * read sees only new ones. Output PDFs are read back with com.lowagie's PdfReader to check page
 * text and fonts.
 */
package com.quavidex.pdfai.digitalPdf

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import com.lowagie.text.pdf.PdfDictionary
import com.lowagie.text.pdf.PdfName
import com.lowagie.text.pdf.PdfReader
import com.lowagie.text.pdf.parser.PdfTextExtractor
import com.quavidex.pdfai.App
import com.quavidex.pdfai.TestEnv
import com.quavidex.pdfai.ui.ViewDigitalPdf.presentation.ViewDigitalPdfViewModel
import com.quavidex.pdfai.ui.digitalPdfMaker.model.BlockResult
import com.quavidex.pdfai.ui.digitalPdfMaker.model.PageResult
import com.quavidex.pdfai.ui.digitalPdfMaker.presentation.DigitalPdfMakerViewModel
import com.quavidex.pdfai.ui.main.presentation.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Jobs 6 (digital PDF maker), 7 (PDFs tab) and 8 (viewing a digital PDF), and the rules they rest on. */
@RunWith(RobolectricTestRunner::class)
class DigitalPdfTest {
    @get:Rule val rule = createEmptyComposeRule()
    /**
     * Set by start; the recognition test never launches the activity and leaves it unset.
     */
    private lateinit var activity: MainActivity
    @After
    fun close() = TestEnv.closeMain()

    @Test
    fun makerTurnsAScannedDocumentIntoAnEditedDigitalPdf() {
        // One scanned page whose text is "Hello World".
        start(listOf("Hello World"))
        click("Scan Docs")
        TestEnv.finishScan(activity)
        // The save dialog's name field is the first text field on screen.
        texts()[0].performTextReplacement("Letter")
        click("Save")
        // Waits until no dialog is left, so the save has finished before the list is searched.
        TestEnv.waitUntil(rule) { rule.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty() }
        waitFor("Letter")
        click("Letter")
        // Position 1 among selectable nodes; a selectable node added ahead of the tabs would move
        // it.
        rule.onAllNodes(isSelectable())[1].performSemanticsAction(SemanticsActions.OnClick) // the Enhanced tab
        waitFor("Convert Now")
        click("Convert Now")
        click("Convert")
        recognise(1)
        assertTrue(TestEnv.texts(rule).toString(), "Hello World" in TestEnv.texts(rule))

        // Each block row's first clickable node in the list opens that block's editor.
        inLists()[0].performSemanticsAction(SemanticsActions.OnClick) // the block's edit button
        texts()[0].performTextReplacement("Dear Sir")
        rule.onAllNodes(isToggleable())[0].performSemanticsAction(SemanticsActions.OnClick) // bold
        // last picks the dialog's Save, since the maker's own Save comes earlier in the tree.
        click("Save", last = true)
        waitFor("Dear Sir")
        // This Save writes the whole PDF, and "1 page" shows the viewer has it.
        click("Save")
        waitFor("1 page")
        click("Open Externally")

        // All recorded intents are drained and the last VIEW intent is taken, skipping any others
        // started on the way.
        val view = started().last { it.action == Intent.ACTION_VIEW }
        assertEquals("application/pdf", view.type)
        val reader = pdf(view.data!!)
        assertEquals("Dear Sir", PdfTextExtractor(reader).getTextFromPage(1).trim())
        // The bold toggle must produce the Helvetica-Bold base font on page 1.
        assertTrue(fonts(reader).toString(), "/Helvetica-Bold" in fonts(reader))
    }

    @Test
    fun pdfsTabImportsAScanIntoTheMakerThenListsSharesAndOpensTheResult() {
        start(listOf("Quarterly Report"))
        click("PDFs")
        // The empty-list text proves no digital PDF exists before the import.
        waitFor("You haven't created any digital documents yet")
        click("Import")
        TestEnv.finishScan(activity)
        recognise(1)
        assertTrue(TestEnv.texts(rule).toString(), "Quarterly Report" in TestEnv.texts(rule))
        click("Save")
        waitFor("1 page")
        activity.onBackPressedDispatcher.onBackPressed()
        // "(PDF)" marks the new row in the PDFs list after going back.
        waitFor("(PDF)")

        // In the row, clickable index 1 is share and index 0 opens it.
        inLists()[1].performSemanticsAction(SemanticsActions.OnClick) // share
        val chooser = started().last { it.action == Intent.ACTION_CHOOSER }
        // The chooser wraps the SEND intent, which carries the PDF's uri as its stream.
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION") val shared = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("Quarterly Report", PdfTextExtractor(pdf(shared)).getTextFromPage(1).trim())

        inLists()[0].performSemanticsAction(SemanticsActions.OnClick)
        waitFor("1 page")
        // The viewer, not the list, is now showing.
        assertTrue(TestEnv.texts(rule).toString(), TestEnv.texts(rule).any { "(PDF) [" in it })
    }

    @Test
    fun digitalPdfViewShowsThePdfSharesItAndOpensItExternally() {
        openDigitalPdf("Minutes")
        waitFor("1 page")
        click("Open Externally")
        assertEquals("Minutes", PdfTextExtractor(pdf(started().last { it.action == Intent.ACTION_VIEW }.data!!)).getTextFromPage(1).trim())
        // Among buttons with no text, index 1 is share.
        icons()[1].performSemanticsAction(SemanticsActions.OnClick) // share
        assertEquals(Intent.ACTION_CHOOSER, started().last().action)
    }

    @Test
    fun renamingAndDeletingADigitalPdfChangeItsRowAndFile() {
        openDigitalPdf("Minutes")
        // The file is captured before deletion so its removal from disk can be checked afterwards.
        val file = File(row()!!.path)
        icons()[3].performSemanticsAction(SemanticsActions.OnClick) // rename
        // the screen keeps its back stack entry's view model, so recomposing keeps its state
        assertTrue(ViewModelProvider(activity.nav.currentBackStackEntry!!)[ViewDigitalPdfViewModel::class.java].showEditName)
        texts()[0].performTextReplacement("Board minutes")
        click("Edit")
        waitFor("Board minutes")
        // The stored row holds the new name, not just the screen.
        assertEquals("Board minutes", row()!!.name)

        icons()[2].performSemanticsAction(SemanticsActions.OnClick) // delete
        click("Delete Anyway")
        waitFor("You haven't created any digital documents yet")
        assertNull(row())
        assertFalse(file.exists())
    }

    @Test
    fun blockEditsLandOnTheirPageAndIndex() {
        // Two scanned pages: "Alpha" and "Beta".
        start(listOf("Alpha"), listOf("Beta"))
        click("PDFs")
        click("Import")
        TestEnv.finishScan(activity)
        recognise(2)
        // Pages are numbered from 0, so "Page 1" is the second page, which starts with the single
        // block "Beta".
        click("Page 1")
        for (text in listOf("Gamma", "Epsilon")) {
            // Clickable index 1 adds a block; after the loop the second page holds Beta, Gamma,
            // Epsilon in that order.
            rule.onAllNodes(hasClickAction())[1].performSemanticsAction(SemanticsActions.OnClick) // add a block
            texts()[0].performTextReplacement(text)
            click("Save", last = true)
        }
        inLists()[1].performSemanticsAction(SemanticsActions.OnClick) // edit block 2 ("Gamma")
        // The first clickable in the dialog removes the block, leaving Beta, Epsilon.
        rule.onAllNodes(hasClickAction() and hasAnyAncestor(isDialog()))[0].performSemanticsAction(SemanticsActions.OnClick) // remove
        inLists()[0].performSemanticsAction(SemanticsActions.OnClick) // edit block 1 ("Beta")
        texts()[0].performTextReplacement("Delta")
        // The second field is the font size, entered as text and stored as the number 20.
        texts()[1].performTextReplacement("20")
        rule.onAllNodes(isToggleable())[1].performSemanticsAction(SemanticsActions.OnClick) // italic
        // Toggle index 3 is centre alignment; index 2 is not touched.
        rule.onAllNodes(isToggleable())[3].performSemanticsAction(SemanticsActions.OnClick) // centre
        click("Save", last = true)
        TestEnv.idle()

        // The maker's view model comes from its back stack entry, the same instance the screen
        // uses.
        val maker = ViewModelProvider(activity.nav.currentBackStackEntry!!)[DigitalPdfMakerViewModel::class.java]
        // Page one is untouched; page two holds the edited Delta with italic, size 20 and centre,
        // followed by Epsilon.
        assertEquals(listOf(
            PageResult(listOf(BlockResult("Alpha"))),
            PageResult(listOf(BlockResult("Delta", isItalic = true, fontSize = 20, textAlign = BlockResult.TEXT_ALIGN_CENTER), BlockResult("Epsilon")))
        ), maker.pages)
    }

    @Test
    fun recognitionKeepsEachPageInOrderAndFailsWithoutReadableImages() {
        // setUp returns a folder that image files can be written to.
        val dir = TestEnv.setUp()
        // The middle page has no text, to check that an empty page still keeps its place.
        val lines = listOf(listOf("Alpha"), emptyList(), listOf("Beta"))
        val images = lines.mapIndexed { i, page -> Uri.fromFile(File(dir, "page$i.png").also { TestEnv.pageImage(page, it) }) }
        var pages: List<PageResult>? = null
        App.module.recogniseTextFromImage(images, { pages = it }, { fail(it) })
        TestEnv.waitUntil(rule) { pages != null }
        // The empty page gives an empty block list and the order of pages is kept.
        assertEquals(lines, pages?.map { page -> page.blocks.map { it.text } })

        var failure: String? = null
        // The failure is checked without waiting, so an empty list fails before the call returns.
        App.module.recogniseTextFromImage(emptyList(), { failure = "succeeded" }, { failure = it })
        assertEquals("Couldn't find any images to recognise text from", failure)
        val missing = Uri.fromFile(File(dir, "missing.png"))
        // A missing file fails with a message naming its uri.
        App.module.recogniseTextFromImage(listOf(missing), { failure = "succeeded" }, { failure = it })
        assertEquals("No image at $missing", failure)
    }

    /**
     * With no pages given, the fake scanner has nothing to return.
     */
    private fun start(vararg pages: List<String>) {
        TestEnv.setUp(pages = pages.toList())
        activity = TestEnv.launchMain()
        // "Documents" shows that the main screen has composed.
        waitFor("Documents")
    }

    /** A digital PDF made by the app's repository, then opened from the PDFs tab. */
    private fun openDigitalPdf(text: String) {
        start()
        // Made under document id 0 with no scanned document; failures are ignored here, and the
        // next waitFor catches a missing row.
        runBlocking { App.module.digitalDocumentsRepository.create(0, listOf(PageResult(listOf(BlockResult(text)))), {}, {}) }
        click("PDFs")
        waitFor("(PDF)")
        inLists()[0].performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Picks every scanned image in the maker, then waits for the recognised pages. */
    private fun recognise(count: Int) {
        // Waits until the picker lists exactly count images, so each one can be picked by index.
        TestEnv.waitUntil(rule) { inLists().fetchSemanticsNodes().size == count }
        repeat(count) { inLists()[it].performSemanticsAction(SemanticsActions.OnClick) }
        // The button's label counts the picked images, so it matches only when all count are
        // picked.
        click("Select ($count)")
        // "Page 0" means recognition has returned at least its first page.
        waitFor("Page 0")
    }

    /**
     * Id 1 is the first digital document made after setUp; null once it is deleted.
     */
    private fun row() = runBlocking { App.module.digitalDocumentsRepository.getSingleNonAsync(1) }
    /**
     * Clickable nodes inside scrollable lists, in tree order.
     */
    private fun inLists() = rule.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollToIndexAction()))
    private fun texts() = rule.onAllNodes(hasSetTextAction())
    /**
     * Buttons whose semantics carry no text, that is icon buttons, in tree order.
     */
    private fun icons() = rule.onAllNodes(hasClickAction() and SemanticsMatcher("has no text") { SemanticsProperties.Text !in it.config })

    /** Taps the button, tab or row that shows [text] (the first one, or the last: the one in a dialog). */
    private fun click(text: String, last: Boolean = false) {
        // The unmerged tree gives the text's own node, not a merged parent that could hold several
        // texts.
        val nodes = rule.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes()
        assertTrue("\"$text\" not in ${TestEnv.texts(rule)}", nodes.isNotEmpty())
        var node: SemanticsNode? = if (last) nodes.last() else nodes.first()
        // Climbs parents until one has OnClick; a text with no clickable ancestor reaches a null
        // parent and throws.
        while (SemanticsActions.OnClick !in node!!.config) node = node.parent
        val id = node.id
        // The node is found again by id, since a fetched node is a snapshot and cannot perform
        // actions.
        rule.onNode(SemanticsMatcher("node $id") { it.id == id }, useUnmergedTree = true).performSemanticsAction(SemanticsActions.OnClick)
    }

    private fun waitFor(text: String) {
        TestEnv.waitUntil(rule) { TestEnv.texts(rule).any { text in it } }
        assertTrue("\"$text\" not in ${TestEnv.texts(rule)}", TestEnv.texts(rule).any { text in it })
    }

    /**
     * generateSequence stops at the first null, so every recorded intent is taken off and the next
     * call starts empty.
     */
    private fun started() = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
    /**
     * The stream is closed after PdfReader has read it.
     */
    private fun pdf(uri: Uri) = activity.contentResolver.openInputStream(uri)!!.use { PdfReader(it) }
    /**
     * Base font names on page 1; each entry may be an indirect reference, which getPdfObject
     * resolves to its dictionary.
     */
    private fun fonts(reader: PdfReader): List<String> {
        val fonts = reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.FONT)
        return fonts.keys.map { (PdfReader.getPdfObject(fonts.get(it)) as PdfDictionary).get(PdfName.BASEFONT).toString() }
    }
}
