/*
 * Keeps a first-time flag in the private "onBoarding" preferences. The flag reads true until
 * setFirstTime stores another value.
 */
package com.quavidex.pdfai.ui.onBoarding.model

import android.content.Context

class FirstTimeCheck(context: Context) {

    private val prefs = context.getSharedPreferences("onBoarding", Context.MODE_PRIVATE)


    operator fun invoke(): Boolean {
        return prefs.getBoolean("firstTime", true)
    }

    fun setFirstTime(value: Boolean) {
        with(prefs.edit()) {
            putBoolean("firstTime", value)
            commit()
            apply()
        }
    }
}
