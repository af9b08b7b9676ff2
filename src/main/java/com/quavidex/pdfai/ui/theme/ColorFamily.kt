/*
 * Groups a base color and container color with their matching content colors.
 */
package com.quavidex.pdfai.ui.theme

import androidx.compose.ui.graphics.Color

data class ColorFamily(
    val color: Color,
    val onColor: Color,
    val colorContainer: Color,
    val onColorContainer: Color
)
