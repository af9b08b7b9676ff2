/*
 * Stateless composable body that hands the literal "Name" to o2_2.b, or leaves the previously
 * emitted output untouched when Compose lets this group skip.
 */
package com.quavidex.pdfai.ui.main.presentation

import O.o2_2

import androidx.compose.runtime.Composer

import kotlin.jvm.internal.Lambda

internal object MainComponentsLambda1 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    // Skips only when nothing changed and the composer allows skipping
    if ((changed and 0xb) != 2 || !composer.skipping) {
      o2_2.b("Name", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
    } else {
      composer.skipToGroupEnd()
    }
  }
}
