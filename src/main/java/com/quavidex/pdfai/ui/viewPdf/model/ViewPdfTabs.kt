/*
 * Describes the view screen's tabs as pairs of string and drawable resource ids. get builds a new
 * list of three tabs, in the order document, enhanced, images.
 */
package com.quavidex.pdfai.ui.viewPdf.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Stable

import com.quavidex.pdfai.R

@Stable
data class ViewPdfTabs(
    @StringRes val name: Int,
    @DrawableRes val icon: Int
){

    companion object{
        fun get():List<ViewPdfTabs>{
            return listOf(
                ViewPdfTabs(R.string.document,R.drawable.ic_pdf),
                ViewPdfTabs(R.string.enhanced,R.drawable.ic_stars),
                ViewPdfTabs(R.string.images,R.drawable.ic_images)
            )
        }
    }
}
