// Stand-in for ML Kit's document scanner client: the start intent is a PendingIntent's IntentSender that opens
// ScannerActivity (this stand-in's scanner) with the requested result formats.
package com.google.mlkit.vision.documentscanner

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class GmsDocumentScanner internal constructor(private val options: GmsDocumentScannerOptions) {

    fun getStartScanIntent(activity: Activity): Task<IntentSender> {
        val intent = Intent(activity, ScannerActivity::class.java)
            .putExtra(ScannerActivity.EXTRA_RESULT_FORMATS, options.resultFormats)
        return Tasks.forResult(
            PendingIntent.getActivity(
                activity, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            ).intentSender
        )
    }
}
