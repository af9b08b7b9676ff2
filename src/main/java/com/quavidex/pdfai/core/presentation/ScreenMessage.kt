/*
 * Renders a full-width message panel: an optional icon, a bold title, centred message text and a
 * caller-supplied button stacked in a padded column on the given background. When onDismiss is
 * set, a clear icon button is emitted after the column, in whatever layout the caller places this
 * in.
 */
package com.quavidex.pdfai.core.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The title defaults to an error heading and the background to the theme surface colour, so
 * callers must supply only message and button.
 */
@Composable
fun ScreenMessage(
    message:String,
    title:String="Something went wrong",
    button: @Composable () -> Unit,
    icon:@Composable() (() -> Unit)?=null,
    containerColor: Color = MaterialTheme.colorScheme.surface,
    onDismiss:(()->Unit)?=null
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(containerColor)
            .padding(24.dp)
    ) {

        // The 12dp spacer is added only with an icon, so a panel without one starts directly at
        // the title.
        if (icon != null) {
            icon()

            Spacer(modifier = Modifier.height(12.dp))
        }

        Text(
            text = title,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )

        Text(text = message, textAlign = TextAlign.Center, lineHeight = 16.sp)

        // This 8dp gap separates the message from the caller's button.
        Spacer(modifier = Modifier.height(8.dp))

        button()

    }

    // The close button sits outside the column, so its position depends on the caller's parent
    // layout; with no onDismiss, nothing is drawn.
    onDismiss?.let {
        IconButton(
            onClick = it,
            modifier = Modifier.padding(
                start = 12.dp,
                top = 24.dp,
                bottom = 12.dp
            )
        ) {
            Icon(Icons.Filled.Clear,null)
        }
    }


}
