// Stand-in for ML Kit's document scanner options: only the builder members the app calls.
package com.google.mlkit.vision.documentscanner

class GmsDocumentScannerOptions private constructor(internal val resultFormats: IntArray) {

    class Builder {
        private var resultFormats = intArrayOf(RESULT_FORMAT_JPEG)

        fun setResultFormats(resultFormat: Int, vararg additionalResultFormats: Int): Builder {
            resultFormats = intArrayOf(resultFormat, *additionalResultFormats)
            return this
        }

        fun build() = GmsDocumentScannerOptions(resultFormats)
    }

    companion object {
        const val RESULT_FORMAT_JPEG = 101
        const val RESULT_FORMAT_PDF = 102
    }
}
