/*
 * Holds fixed composable lambdas for the subscriptions screen, created once and reused on every
 * recomposition.
 */
package com.quavidex.pdfai.ui.subscriptions.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.quavidex.pdfai.R

// Static composable content used by the subscriptions screen
internal object ComposableSingletons {

  internal val closeIcon: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Filled.Close,
      contentDescription = null,
    )
  }

  /**
   * Runs in RowScope, so it must be the content of a Row-based slot such as a button. The 8dp
   * spacer separates the diamond icon from the label.
   */
  internal val subscribeButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
      painter = painterResource(R.drawable.ic_diamond),
      contentDescription = null,
    )
    Spacer(
      modifier = Modifier.width(8.dp),
    )
    Text(
      text = "Subscribe",
    )
  }

  /**
   * Tinted with the theme's onSurface colour, while the button icon keeps the content colour of
   * its container.
   */
  internal val diamondIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.ic_diamond),
      contentDescription = null,
      tint = MaterialTheme.colorScheme.onSurface,
    )
  }

  internal val thankYouText: @Composable () -> Unit = {
    Text(
      text = "Thank you!",
    )
  }
}
