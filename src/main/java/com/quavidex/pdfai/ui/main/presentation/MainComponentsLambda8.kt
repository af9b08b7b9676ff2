/*
 * Composable body, registered as lambda_6, that feeds X4_2.r's result for the ic_stars drawable
 * into r0_2.a, with the same flag arguments as the other drawable bodies.
 */
package com.quavidex.pdfai.ui.main.presentation

import O.r0_2

import T3.X4_2

import androidx.compose.runtime.Composer

import com.quavidex.pdfai.R

import kotlin.jvm.internal.Lambda

internal object MainComponentsLambda8 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    if ((changed and 0xb) != 2 || !composer.skipping) {
      val icon = X4_2.r(R.drawable.ic_stars, composer)
      r0_2.a(icon, null, null, 0L, composer, 56, 12)
    } else {
      composer.skipToGroupEnd()
    }
  }
}
