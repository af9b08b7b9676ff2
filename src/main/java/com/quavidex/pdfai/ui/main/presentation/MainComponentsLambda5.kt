/*
 * Composable body, registered as lambda_3, that hands the literal "Scan" to o2_2.b. Apart from the
 * text, the call matches the other literal-label bodies argument for argument.
 */
package com.quavidex.pdfai.ui.main.presentation

import O.o2_2

import androidx.compose.runtime.Composer

import kotlin.jvm.internal.Lambda

internal object MainComponentsLambda5 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    if ((changed and 0xb) != 2 || !composer.skipping) {
      o2_2.b("Scan", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
    } else {
      composer.skipToGroupEnd()
    }
  }
}
