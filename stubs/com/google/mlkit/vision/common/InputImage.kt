// Stand-in for ML Kit's InputImage: holds the image as a file that tesseract can read (a file URI is used as is,
// any other URI is copied from the ContentResolver into the cache).
package com.google.mlkit.vision.common

import android.content.Context
import android.content.ContentResolver
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

class InputImage private constructor(internal val file: File) {

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun fromFilePath(context: Context, imageUri: Uri): InputImage {
            if (imageUri.scheme == ContentResolver.SCHEME_FILE) {
                val file = File(imageUri.path ?: "")
                if (!file.isFile) throw FileNotFoundException("No image at $imageUri")
                return InputImage(file)
            }
            val input = context.contentResolver.openInputStream(imageUri)
                ?: throw IOException("Cannot open $imageUri")
            val file = File.createTempFile("input_image", null, context.cacheDir).apply { deleteOnExit() }
            input.use { stream -> file.outputStream().use { stream.copyTo(it) } }
            return InputImage(file)
        }
    }
}
