/*
 * Holds fixed composable lambdas as shared singleton values, so callers pass the same icon and
 * text content on each recomposition instead of creating new lambdas. The two RowScope lambdas fit
 * slots that supply a row receiver, such as button content; the others take no receiver.
 */
package com.quavidex.pdfai.ui.viewImages.presentation

import T3.M
import T3.w_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.quavidex.pdfai.R

object ComposableSingletons {
    val lambda1: @Composable () -> Unit = {
        Icon(imageVector = w_2.a(), contentDescription = null)
    }
    val lambda2: @Composable () -> Unit = {
        Icon(
            imageVector = M.a(),
            contentDescription = null
        )
    }
    /**
     * Loads the star icon from app drawables; the null description leaves it unannounced by
     * accessibility services.
     */
    val lambda3: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_stars),
            contentDescription = null
        )
    }
    val lambda4: @Composable RowScope.() -> Unit = {
        Text(text = "Delete")
    }
    val lambda5: @Composable RowScope.() -> Unit = {
        Text(text = "Discard")
    }
    val lambda6: @Composable () -> Unit = {
        Text(text = "Delete Image")
    }
    val lambda7: @Composable () -> Unit = {
        Text(text = "Please confirm that you want to delete this image permanently. This won't effect yout pdf.")
    }
}
