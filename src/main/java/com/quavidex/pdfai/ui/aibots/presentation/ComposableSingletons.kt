/*
 * Holds fixed composable content as fields of one object, so the same lambda instances are reused.
 * There are two spacers with a LazyItemScope receiver, for use as lazy list items, and three
 * icons.
 */
package com.quavidex.pdfai.ui.aibots.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.quavidex.pdfai.R

internal object ComposableSingletons {
    /**
     * The LazyItemScope receiver lets this lambda be passed directly as the content of a lazy list
     * item; it is a fixed 48 dp gap.
     */
    val listTopSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(48.dp))
    }
    val listBottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(80.dp))
    }
    /**
     * Each icon here has a null contentDescription, so accessibility services treat it as
     * decorative.
     */
    val pdfIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_pdf),
            contentDescription = null
        )
    }
    val robotIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_robot),
            contentDescription = null
        )
    }
    val arrowIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null
        )
    }
}
