// Stand-in for ML Kit's document scanning result: read from the result Intent that ScannerActivity sets.
package com.google.mlkit.vision.documentscanner

import android.content.Intent
import android.net.Uri

class GmsDocumentScanningResult private constructor(val pages: List<Page>?, val pdf: Pdf?) {

    class Page(val imageUri: Uri)

    class Pdf(val uri: Uri, val pageCount: Int)

    companion object {
        internal const val EXTRA_PAGES = "com.google.mlkit.vision.documentscanner.PAGES"
        internal const val EXTRA_PDF = "com.google.mlkit.vision.documentscanner.PDF"
        internal const val EXTRA_PDF_PAGE_COUNT = "com.google.mlkit.vision.documentscanner.PDF_PAGE_COUNT"

        /** Null when the Intent holds no scanning result (e.g. a cancelled scan gives no data). */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromActivityResultIntent(intent: Intent?): GmsDocumentScanningResult? {
            if (intent == null || !(intent.hasExtra(EXTRA_PAGES) || intent.hasExtra(EXTRA_PDF))) return null
            val pages = intent.getParcelableArrayListExtra<Uri>(EXTRA_PAGES)?.map { Page(it) }
            val pdf = intent.getParcelableExtra<Uri>(EXTRA_PDF)?.let { Pdf(it, intent.getIntExtra(EXTRA_PDF_PAGE_COUNT, 0)) }
            return GmsDocumentScanningResult(pages, pdf)
        }
    }
}
