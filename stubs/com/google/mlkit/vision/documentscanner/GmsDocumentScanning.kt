// Stand-in for ML Kit's document scanner (com.google.mlkit:play-services-mlkit-document-scanner), a device UI that
// cannot run here: only the members the app calls. The scanner is ScannerActivity in this folder.
package com.google.mlkit.vision.documentscanner

object GmsDocumentScanning {
    @JvmStatic
    fun getClient(options: GmsDocumentScannerOptions): GmsDocumentScanner = GmsDocumentScanner(options)
}
