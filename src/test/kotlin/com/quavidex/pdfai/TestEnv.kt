package com.quavidex.pdfai

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.core.content.FileProvider
import androidx.test.core.app.ActivityScenario
import com.google.mlkit.vision.documentscanner.ScannerActivity
import com.quavidex.pdfai.stubs.ChatPdfServer
import com.quavidex.pdfai.ui.main.presentation.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/** Points the app's settings at this machine: the chat stand-in, a key document and a scanner folder. */
object TestEnv {
    const val KEY = "test-key"
    val server: ChatPdfServer by lazy { ChatPdfServer.start(KEY) }

    /** Each page is an image with the given lines printed on it. */
    fun setUp(key: String? = KEY, pages: List<List<String>> = emptyList()): File {
        val dir = Files.createTempDirectory("pdfai").toFile()
        System.setProperty("pdfai.chat.url", server.baseUrl)
        File(dir, "firestore/api").mkdirs()
        if (key != null) File(dir, "firestore/api/keys.json").writeText("{\"chat_pdf\":\"$key\"}")
        System.setProperty("pdfai.firestore.dir", File(dir, "firestore").path)
        val scans = File(dir, "scans").apply { mkdirs() }
        pages.forEachIndexed { i, lines -> pageImage(lines, File(scans, "page$i.png")) }
        System.setProperty("pdfai.scanner.dir", scans.path)
        // FileProvider keeps each authority's roots in a static map, while every test has a fresh files dir.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        return dir
    }

    fun pageImage(lines: List<String>, file: File) {
        val image = BufferedImage(1000, 200 + 90 * lines.size, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color.WHITE; fillRect(0, 0, image.width, image.height)
            color = Color.BLACK; font = Font("DejaVu Sans", Font.PLAIN, 48)
            lines.forEachIndexed { i, line -> drawString(line, 60, 140 + 90 * i) }
            dispose()
        }
        ImageIO.write(image, "png", file)
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Waits for work that finishes off the main thread (text recognition, the chat service); the main looper's
     * clock moves on too, so the app's pauses on the main thread end.
     */
    fun waitUntil(rule: ComposeTestRule, seconds: Int = 60, done: () -> Boolean) {
        val until = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < until) {
            Thread.sleep(50); ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); rule.waitForIdle()
        }
    }

    private var main: ActivityScenario<MainActivity>? = null

    fun launchMain(): MainActivity {
        var activity: MainActivity? = null
        main = ActivityScenario.launch(MainActivity::class.java).onActivity { activity = it }
        return activity!!
    }

    /** An activity left open keeps its recomposer, whose pending work the next test would wait for. */
    fun closeMain() {
        main?.close()
        main = null
    }

    /** Runs the scanner the app started, as a user finishing a scan would, and hands its result back. */
    fun finishScan(activity: Activity) {
        idle()
        val started = shadowOf(activity).nextStartedActivityForResult
        val scanner = Robolectric.buildActivity(ScannerActivity::class.java, started.intent).setup().get()
        shadowOf(activity).receiveResult(started.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        idle()
    }

    /** Every text on screen, dialogs included. */
    fun texts(rule: ComposeTestRule): List<String> {
        val texts = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrElseNullable(SemanticsProperties.Text) { null }?.forEach { texts.add(it.text) }
            node.children.forEach { walk(it) }
        }
        rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { walk(it) }
        return texts
    }

    fun screenshot(activity: Activity, file: File) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
