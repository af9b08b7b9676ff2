/*
 * Two dialog composables: one shows an error message with a "Got it" button that dismisses it, and
 * the other shows a spinner the user cannot dismiss.
 */
package com.quavidex.pdfai.core.presentation.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog

@Composable
fun FailureDialog(error:String?,onDismiss: () -> Unit){
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            MyButton(text = "Got it", modifier = Modifier.fillMaxWidth(), onClick = { onDismiss() })
        },
        icon = {},
        title = {},
        text = {
            Text(text = error.orEmpty())
        }
    )
}

@Composable
fun ProgressDialog(){
    // The empty dismiss handler ignores back presses and outside taps, so the spinner stays until
    // the caller stops showing it.
    Dialog(onDismissRequest = { }, content = {
        CircularProgressIndicator()
    })
}
