// Stand-in for ML Kit's Latin text recognizer options (com.google.mlkit:text-recognition): only DEFAULT_OPTIONS.
// Recognition is handed on to Debian's tesseract with its English data (see TextRecognizer).
package com.google.mlkit.vision.text.latin

class TextRecognizerOptions private constructor() {
    companion object {
        @JvmField
        val DEFAULT_OPTIONS = TextRecognizerOptions()
    }
}
