// Stand-in for ML Kit's recognised Text: the blocks and their text, as the app reads them.
package com.google.mlkit.vision.text

class Text internal constructor(val textBlocks: List<TextBlock>) {

    class TextBlock internal constructor(val text: String)
}
