package com.quavidex.pdfai.core.model

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

class PathToUri(private val context: Context){

    /**
     * Authority is the package name, so a matching FileProvider must cover this path, or it
     * throws.
     */
    operator fun invoke(path: String): Uri = FileProvider.getUriForFile(
            context,
            context.packageName,
            File(path)
        )
}
