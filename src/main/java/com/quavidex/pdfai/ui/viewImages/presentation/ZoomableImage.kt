/*
 * Shows an image through Coil's AsyncImage and moves it with a graphics layer that reads two
 * remembered states, scale and offset. Pinch and pan gestures update both through a transformable
 * state, and a double-tap detector sets them directly. Every change to either state redraws the
 * layer with the new values.
 */
package com.quavidex.pdfai.ui.viewImages.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import coil3.compose.AsyncImage

/**
 * The image at model, zoomed by pinch or double tap. Panning is only taken while zoomed in, so at
 * scale 1 a swipe still reaches the pager.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ZoomableImage(
    model: Any?,
    modifier: Modifier = Modifier
){
    var scale by remember { mutableFloatStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }

    // Zoom is clamped to 1x–5x. For example, at 4x a pinch factor of 1.5 gives 6, which is coerced
    // to 5.
    val state = rememberTransformableState { zoomChange, panChange, _ ->
        scale = (scale * zoomChange).coerceIn(1f, 5f)
        // Returning to scale 1 drops any pan, so the image comes back centred. The offset builds
        // up only while zoomed.
        offset = if (scale == 1f) Offset.Zero else offset + panChange
    }

    AsyncImage(
        model = model,
        contentDescription = null,
        modifier = modifier
            .pointerInput(Unit) {
                // Double tap toggles between 2.5x and the whole image.
                detectTapGestures(onDoubleTap = {
                    scale = if (scale > 1f) 1f else 2.5f
                    offset = Offset.Zero
                })
            }
            .transformable(state, canPan = { scale > 1f })
            .graphicsLayer {
                // Scaling uses the layer's default centre pivot, and the translation is in pixels.
                scaleX = scale
                scaleY = scale
                translationX = offset.x
                translationY = offset.y
            }
    )
}
