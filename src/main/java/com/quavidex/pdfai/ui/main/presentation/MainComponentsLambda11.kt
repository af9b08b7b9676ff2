/*
 * Composable body, registered as lambda_9, that looks up the app_name string from the current
 * context's resources on every run and hands it to o2_2.b.
 */
package com.quavidex.pdfai.ui.main.presentation

import O.o2_2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

import com.quavidex.pdfai.R

import kotlin.jvm.internal.Lambda

internal object MainComponentsLambda11 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  @OptIn(InternalComposeApi::class)
  override fun invoke(composer: Composer, changed: Int) {
    if ((changed and 0xb) != 2 || !composer.skipping) {
      val appName = R.string.app_name
      // Resolves the string the same way stringResource does
      composer.consume(LocalConfiguration)
      o2_2.b(composer.consume(LocalContext).resources.getString(appName), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
    } else {
      composer.skipToGroupEnd()
    }
  }
}
