/*
 * Shows onboarding until the user taps start, then stores that and hands off to the main screen.
 */
package com.quavidex.pdfai.ui.onBoarding.presentation

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import com.quavidex.pdfai.App
import com.quavidex.pdfai.ui.main.presentation.MainActivity
import com.quavidex.pdfai.ui.theme.AppTheme

class OnBoardingActivity:ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                // Keying remember on the activity reuses one callback across recompositions.
                OnBoarding(onStart = remember (this) {
                    {
                        // Clearing the flag first makes onStart skip onboarding on later launches.
                        App.module.firstTimeCheck.setFirstTime(false)
                        openMainActivity()
                    }
                    })
            }

        }
    }

    fun openMainActivity(){
        startActivity(
            Intent(this,MainActivity::class.java)
        )

        // Finishing keeps Back on the main screen from returning to onboarding.
        finish()
    }

    override fun onStart() {
        super.onStart()

        // if not first time open mainActivity
        if(!App.module.firstTimeCheck()){
            openMainActivity()
        }
    }
}
