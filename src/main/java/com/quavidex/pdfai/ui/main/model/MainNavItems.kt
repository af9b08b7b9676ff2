/*
 * Defines the main navigation entries, each pairing a string label and a drawable icon with the
 * Screen it opens.
 */
package com.quavidex.pdfai.ui.main.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.quavidex.pdfai.R
import com.quavidex.pdfai.core.presentation.screen.Screen

internal data class MainNavItems(
    @StringRes val name:Int,
    @DrawableRes val icon:Int,
    val screen:Screen
){

    companion object{
        /**
         * Builds a new list on every call, with entries in the order Documents, PDFs, then AI
         * bots.
         */
        fun get()= listOf(
            MainNavItems(R.string.documents_tab,R.drawable.ic_folder,Screen.Documents),
            MainNavItems(R.string.pdfs,R.drawable.ic_pdf,Screen.PDFs),
            MainNavItems(R.string.ai_bots_tab,R.drawable.ic_robot,Screen.AIBots)
        )
    }
}
