/*
 * Shares a stored PDF through the system chooser using a FileProvider URI whose authority is the
 * package name. It reports a message when the file no longer exists.
 */
package com.quavidex.pdfai.ui.main.model

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

class SharePDF(private val context:Context) {

    operator fun invoke(pdfPath:String,onFailure: (String)->Unit){
        val file=File(pdfPath)
        // The URI is built before the existence check, and getUriForFile throws if the path lies
        // outside the provider's configured paths.
        val uri=FileProvider.getUriForFile(context,context.packageName,file)

        if(file.exists()){
            val intent=Intent(Intent.ACTION_SEND).apply{
                type="application/pdf"
                putExtra(Intent.EXTRA_STREAM,uri)
            }

            // NEW_TASK is required because the context passed in may not be an Activity.
            context.startActivity(Intent.createChooser(intent,"Share PDF").apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
            })

        }else{
            onFailure.invoke("File doesn't exist. it might have been deleted.")
        }
    }

}
