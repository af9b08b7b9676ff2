// Stand-in for ML Kit's TextRecognition entry point (its model cannot load on the JVM): gives a TextRecognizer
// that hands the image on to Debian's tesseract.
package com.google.mlkit.vision.text

import com.google.mlkit.vision.text.latin.TextRecognizerOptions

object TextRecognition {
    @JvmStatic
    fun getClient(options: TextRecognizerOptions): TextRecognizer = TextRecognizer(options)
}
