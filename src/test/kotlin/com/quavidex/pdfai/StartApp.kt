/*
 * Drives the first two screens of the app under Robolectric on a fixed 360x640dp xhdpi display.
 * The launcher screen is captured to target/start and its "Start Now" button is clicked. The
 * activity that click started is then launched on its own and captured once "Documents" is on
 * screen.
 */
package com.quavidex.pdfai

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start command (build.sh start): the app from its launcher activity, a screenshot and the texts on screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun start() {
        TestEnv.setUp()
        val out = File("target/start")
        val context = ApplicationProvider.getApplicationContext<Context>()
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        // Set inside onActivity and launched after use has closed the first scenario.
        var next: Intent? = null
        ActivityScenario.launch<Activity>(launcher).use { scenario ->
            scenario.onActivity { activity ->
                rule.waitForIdle()
                TestEnv.screenshot(activity, File(out, "screen.png"))
                // screen.txt is written here and appended to later, so it holds both screens in
                // order.
                File(out, "screen.txt").writeText(TestEnv.texts(rule).joinToString("\n", postfix = "\n"))
                // The semantics OnClick action is invoked directly. Robolectric records the
                // activity start that follows rather than running it.
                rule.onNodeWithText("Start Now").performSemanticsAction(SemanticsActions.OnClick)
                next = shadowOf(activity).nextStartedActivity
            }
        }
        // When the click started nothing, the test ends here without failing.
        ActivityScenario.launch<Activity>(next ?: return).onActivity { main ->
            TestEnv.waitUntil(rule, 20) { "Documents" in TestEnv.texts(rule) }
            // Reached once waitUntil sees Documents or 20 seconds pass, so the screenshot is taken
            // even if the text never appears.
            TestEnv.screenshot(main, File(out, "main.png"))
            File(out, "screen.txt").appendText("--- after Start Now ---\n" + TestEnv.texts(rule).joinToString("\n", postfix = "\n"))
        }
    }
}
