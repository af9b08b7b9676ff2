package com.quavidex.pdfai.ui.onBoarding

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import com.quavidex.pdfai.TestEnv
import com.quavidex.pdfai.ui.main.presentation.MainActivity
import com.quavidex.pdfai.ui.onBoarding.presentation.OnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnBoardingTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun firstLaunchShowsOnboardingThenLaterLaunchesGoStraightToMain() {
        TestEnv.setUp()
        ActivityScenario.launch(OnBoardingActivity::class.java).use { it.onActivity { activity ->
            assertNull(shadowOf(activity).peekNextStartedActivity())
            rule.onNodeWithText("Start Now").performSemanticsAction(SemanticsActions.OnClick)
            assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            assertTrue(activity.isFinishing)
        } }
        ActivityScenario.launch(OnBoardingActivity::class.java).use { it.onActivity { activity ->
            assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            assertTrue(activity.isFinishing)
        } }
    }
}
