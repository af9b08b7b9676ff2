/*
 * Holds five composable lambdas for the viewer screen. Two pass fixed text to o2_2.b, one shows
 * the vector from E2_2.a through r0_2.b, one has no content, and one calls c1_2.a with values read
 * from the composer. Each lambda is created once when the object loads, so every caller shares the
 * same instance. All of them use the same check of the changed flags and B() to choose between
 * running the body and calling P().
 */
package com.quavidex.pdfai.ui.viewPdf.presentation

import O.K
import O.M
import O.c1_2
import O.o2_2
import O.r0_2
import Q.n_2
import Q.p1_2
import Q.r_2
import T3.E2_2
import Y.a_2
import androidx.compose.foundation.layout.c_2
import d0.l_2

// Composable lambdas created once and shared by the PDF viewer screen.
// Each lambda skips its work when nothing changed and the composer allows skipping.
internal object `ComposableSingletons$ViewPdfKt` {
  /**
   * Masking with 0b1011 counts only bits 0, 1 and 3. So changed = 2 gives 2 and the result then
   * depends on B(), while changed = 3 gives 3 and the body always runs.
   */
  internal val lambda_1: (n_2, Int) -> Unit =
      a_2(
      1771087427,
      { composer: n_2?, changed: Int ->
    if ((changed and 0b1011) != 0b0010 || !(composer as r_2).B()) {
      r0_2.b(
        E2_2.a(),
        null,
        null,
        0L,
        composer,
        48,
        0b1100,
      )
    } else {
      (composer as r_2).P()
    }
  },
      false)

  internal val lambda_2: (n_2, Int) -> Unit =
      a_2(
      2014624290,
      { composer: n_2?, changed: Int ->
    if ((changed and 0b1011) != 0b0010 || !(composer as r_2).B()) {
      // The title here and the message in lambda_3 use identical arguments apart from the string.
      o2_2.b(
        "Delete Document",
        null,
        0L,
        0L,
        null,
        null,
        null,
        0L,
        null,
        null,
        0L,
        0,
        false,
        0,
        0,
        null,
        null,
        composer,
        0b0110,
        0,
        0b00011111_11111110,
      )
    } else {
      (composer as r_2).P()
    }
  },
      false)

  internal val lambda_3: (n_2, Int) -> Unit =
      a_2(
      -2036806143,
      { composer: n_2?, changed: Int ->
    if ((changed and 0b1011) != 0b0010 || !(composer as r_2).B()) {
      o2_2.b(
        "Are you sure you want to delete this document and all files related to it permanently?",
        null,
        0L,
        0L,
        null,
        null,
        null,
        0L,
        null,
        null,
        0L,
        0,
        false,
        0,
        0,
        null,
        null,
        composer,
        0b0110,
        0,
        0b00011111_11111110,
      )
    } else {
      (composer as r_2).P()
    }
  },
      false)

  /**
   * When the check does not lead to P(), nothing is emitted at all.
   */
  internal val lambda_4: (n_2, Int) -> Unit =
      a_2(
      -1838315056,
      { composer: n_2?, changed: Int ->
    // Empty content: only the skip check is done.
    if ((changed and 0b1011) == 0b0010 && (composer as r_2).B()) {
      (composer as r_2).P()
    }
  },
      false)

  internal val lambda_5: (n_2, Int) -> Unit =
      a_2(
      1982626257,
      { composer: n_2?, changed: Int ->
    if ((changed and 0b1011) != 0b0010 || !(composer as r_2).B()) {
      // The same local is looked up twice through m: once for q, passed as the colour, and once
      // for G. Each cast to K throws if the provided value has another type.
      val local: p1_2 = M.a
      val impl = composer as r_2
      val color = (impl.m(local) as K).q
      c1_2.a(
        c_2.g(
            l_2.b,
            44f
        ),
        color,
        6.5f,
        (impl.m(local) as K).G,
        1,
        composer,
        390,
        0,
      )
    } else {
      (composer as r_2).P()
    }
  },
      false)
}
