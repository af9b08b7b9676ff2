package com.quavidex.pdfai.core.model

import com.google.mlkit.vision.documentscanner.GmsDocumentScanner
import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning
import com.quavidex.pdfai.ui.subscriptions.model.SubscriptionsRepository

class GetScanner(private val subscriptionsRepository: SubscriptionsRepository){
    /**
     * The scan result is read both as page images and as a PDF, so both formats are asked for.
     */
    operator fun invoke(): GmsDocumentScanner = GmsDocumentScanning.getClient(
        GmsDocumentScannerOptions.Builder()
            .setResultFormats(
                GmsDocumentScannerOptions.RESULT_FORMAT_JPEG,
                GmsDocumentScannerOptions.RESULT_FORMAT_PDF
            )
            .build()
    )
}
