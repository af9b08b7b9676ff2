/*
 * Opens a URL through an ACTION_VIEW intent, and builds the feedback link from the app's own
 * package name as a store listing.
 */
package com.quavidex.pdfai.core.model

import android.content.Context
import android.content.Intent
import android.net.Uri

fun openLink(url:String, context: Context){
    context.startActivity(
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse(url)
        )
    )
}

fun openFeedbackLink(context: Context){
    openLink("https://play.google.com/store/apps/details?id=${context.packageName}", context)
}
