/*
 * Copies a PDF from a content Uri into the app's private files directory. It reports either the
 * saved file path or an error message through the callbacks.
 */
package com.quavidex.pdfai.ui.main.data

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class StorePDFLocally(private val context:Context) {

    operator fun invoke(pdf:Uri?,name:String,onSuccess:(String)->Unit,onFailure:(String)->Unit){
        // The millisecond timestamp keeps repeated saves under the same name from overwriting each
        // other, giving names like report_<millis>.pdf.
        val fileName="${name}_${System.currentTimeMillis()}.pdf"

        if(pdf==null){
            onFailure.invoke("Failed to retrieve the PDF.")
        }else{
            val file=File(context.filesDir,fileName)
            try {
                FileOutputStream(file).use { output ->
                    context.contentResolver.openInputStream(pdf).use { input ->
                        input?.copyTo(output,DEFAULT_BUFFER_SIZE) ?: throw IOException("Failed to retrieve the PDF.")
                    }
                }
                onSuccess.invoke(file.path)
            }catch (t:Exception){
                // Removes the partially written or empty file so that a failed copy leaves nothing
                // behind.
                file.delete()
                onFailure.invoke(t.message?:"Failed to store the PDF locally")
            }
        }
    }

}
