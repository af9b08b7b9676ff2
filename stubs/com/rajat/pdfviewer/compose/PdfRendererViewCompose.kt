// Stand-in for com.rajat.pdfviewer's PdfRendererViewCompose (a PDF renderer, not buildable here): shows, in the
// space it is given, that the PDF at the URI is there: its file name and page count (read with OpenPDF).
package com.rajat.pdfviewer.compose

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.lowagie.text.pdf.PdfReader
import com.rajat.pdfviewer.HeaderData

@Composable
fun PdfRendererViewCompose(
    modifier: Modifier = Modifier,
    uri: Uri? = null,
    headers: HeaderData = HeaderData()
) {
    val context = LocalContext.current
    val pageCount = remember(uri) {
        uri?.let {
            runCatching {
                context.contentResolver.openInputStream(it)!!.use { input ->
                    PdfReader(input).run { numberOfPages.also { close() } }
                }
            }.getOrNull()
        }
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(uri?.lastPathSegment ?: "No PDF", style = MaterialTheme.typography.titleMedium)
        Text(
            when (pageCount) {
                null -> "The PDF could not be read"
                1 -> "1 page"
                else -> "$pageCount pages"
            }
        )
    }
}
