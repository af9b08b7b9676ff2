/*
 * Holds reusable composable lambdas for the documents screen: 60 dp spacers for the top and bottom
 * of a lazy list, and folder and memory icons. Each is a mutable internal var, so code in the
 * module can swap in another lambda, and compositions after that read the new value.
 */
package com.quavidex.pdfai.ui.documents.presentation

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Memory
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.quavidex.pdfai.R

@Suppress("unused")
object ComposableSingletons {
    /**
     * Identical to listBottomSpacer but a separate var, so reassigning one leaves the other
     * unchanged.
     */
    internal var listTopSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(60.dp))
    }

    /**
     * Adds 60 dp of empty space after the last list item.
     */
    internal var listBottomSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(60.dp))
    }

    /**
     * contentDescription is null, so screen readers skip this icon.
     */
    internal var folderIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_folder),
            contentDescription = null
        )
    }

    internal var memoryIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Memory,
            contentDescription = null
        )
    }
}
