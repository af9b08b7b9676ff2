/*
 * Composable body, registered as lambda_11, that passes H_2.a()'s result to r0_2.b. Unlike the
 * drawable-based bodies, it reads no resource id.
 */
package com.quavidex.pdfai.ui.main.presentation

import O.r0_2

import T3.H_2

import androidx.compose.runtime.Composer

import kotlin.jvm.internal.Lambda

internal object MainComponentsLambda3 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    if ((changed and 0xb) != 2 || !composer.skipping) {
      r0_2.b(H_2.a(), null, null, 0L, composer, 48, 12)
    } else {
      composer.skipToGroupEnd()
    }
  }
}
