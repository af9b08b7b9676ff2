/*
 * Composable body, registered as lambda_7, that hands the literal "AI Bot" to o2_2.b. Changing the
 * label only needs this string, since the other arguments are the same in each label body.
 */
package com.quavidex.pdfai.ui.main.presentation

import O.o2_2

import androidx.compose.runtime.Composer

import kotlin.jvm.internal.Lambda

internal object MainComponentsLambda9 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    if ((changed and 0xb) != 2 || !composer.skipping) {
      o2_2.b("AI Bot", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
    } else {
      composer.skipToGroupEnd()
    }
  }
}
