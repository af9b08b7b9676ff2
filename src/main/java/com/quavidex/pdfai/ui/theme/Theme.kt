/*
 * Wraps content in Material 3 with the default light colour scheme and the app's Typography.
 */
package com.quavidex.pdfai.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = lightColorScheme(), typography = Typography, content = content)
}
