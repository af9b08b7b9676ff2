/*
 * Composable body, registered as lambda_2, that hands the fixed string "Homework PDF" to o2_2.b.
 * Every other argument matches the other literal-label bodies.
 */
package com.quavidex.pdfai.ui.main.presentation

import O.o2_2

import androidx.compose.runtime.Composer

import kotlin.jvm.internal.Lambda

internal object MainComponentsLambda4 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    if ((changed and 0xb) != 2 || !composer.skipping) {
      o2_2.b("Homework PDF", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
    } else {
      composer.skipToGroupEnd()
    }
  }
}
