/*
 * Holds eight composable lambdas for the viewer's components. Five pass a vector to r0_2.b, one
 * passes a drawable resource to r0_2.a, and two pass fixed text to o2_2.b. Two of the vectors are
 * not read from a getter. They are built from path calls the first time their lambda runs, then
 * stored in a field of a holder object so later runs reuse them. Every lambda is created once when
 * the object loads and runs its body only when the changed mask and B() call for it; otherwise it
 * calls P().
 */
package com.quavidex.pdfai.ui.viewPdf.presentation

import O.o2_2
import O.r0_2
import Q.n_2
import Q.r_2
import T3.E2_2
import T3.G2_2
import T3.L
import T3.X4_2
import T3.w_2
import Y.a_2
import com.quavidex.pdfai.R
import n0.I_2
import n0.e_2
import n0.f_2
import n0.g_2
import n0.l_2

// Composable lambdas created once and shared by the PDF viewer components.
// Each lambda skips its work when nothing changed and the composer allows skipping.
internal object `ComposableSingletons$ViewPdfComponentsKt` {
  /**
   * The mask 0b1011 ignores bit 2, so changed = 6 (0b0110) also gives 2 and is treated exactly
   * like changed = 2.
   */
  internal val lambda_1: (n_2, Int) -> Unit =
      a_2(
      -902475691,
      { composer: n_2?, changed: Int ->
    if ((changed and 0b1011) != 0b0010 || !(composer as r_2).B()) {
      r0_2.b(
        w_2.a(),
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
      -919464540,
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

  internal val lambda_3: (n_2, Int) -> Unit =
      a_2(
      -1088629619,
      { composer: n_2?, changed: Int ->
    if ((changed and 0b1011) != 0b0010 || !(composer as r_2).B()) {
      // The vector is built on first use and cached in the holder's field.
      var icon: f_2? = G2_2.a
      // A null field means no earlier run has built the vector. Once this block stores its result
      // in G2_2.a, later runs skip straight to r0_2.b with the stored vector.
      if (icon == null) {
        // The builder takes the name Outlined.Share and four values of 24.0f. The vector later
        // produced from it by b() is what gets cached.
        val builder = e_2("Outlined.Share", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val vectorDefault = I_2.a
        // This single fill is passed together with the whole node list to e_2.a, so all groups
        // below get the same one.
        val fill = j0.M(j0.r_2.b)
        // Four groups of calls follow, each ended by c(). The node list handed to e_2.a is read
        // from path.a only after all of them have run.
        val path = g_2()
        path.i(18.0f, 16.08f)
        path.d(-0.76f, 0.0f, -1.44f, 0.3f, -1.96f, 0.77f)
        path.g(8.91f, 12.7f)
        path.d(0.05f, -0.23f, 0.09f, -0.46f, 0.09f, -0.7f)
        path.j(-0.04f, -0.47f, -0.09f, -0.7f)
        path.h(7.05f, -4.11f)
        path.d(0.54f, 0.5f, 1.25f, 0.81f, 2.04f, 0.81f)
        path.d(1.66f, 0.0f, 3.0f, -1.34f, 3.0f, -3.0f)
        path.j(-1.34f, -3.0f, -3.0f, -3.0f)
        path.j(-3.0f, 1.34f, -3.0f, 3.0f)
        path.d(0.0f, 0.24f, 0.04f, 0.47f, 0.09f, 0.7f)
        path.g(8.04f, 9.81f)
        val nodes = path.a
        // This step appends an l_2 node directly to the list in path.a instead of calling a method
        // on path.
        nodes.add(l_2(7.5f, 9.31f, 6.79f, 9.0f, 6.0f, 9.0f))
        path.d(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f)
        path.j(1.34f, 3.0f, 3.0f, 3.0f)
        path.d(0.79f, 0.0f, 1.5f, -0.31f, 2.04f, -0.81f)
        path.h(7.12f, 4.16f)
        path.d(-0.05f, 0.21f, -0.08f, 0.43f, -0.08f, 0.65f)
        path.d(0.0f, 1.61f, 1.31f, 2.92f, 2.92f, 2.92f)
        path.j(2.92f, -1.31f, 2.92f, -2.92f)
        path.d(0.0f, -1.61f, -1.31f, -2.92f, -2.92f, -2.92f)
        path.c()
        path.i(18.0f, 4.0f)
        path.d(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
        path.j(-0.45f, 1.0f, -1.0f, 1.0f)
        path.j(-1.0f, -0.45f, -1.0f, -1.0f)
        path.j(0.45f, -1.0f, 1.0f, -1.0f)
        path.c()
        path.i(6.0f, 13.0f)
        path.d(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
        path.j(0.45f, -1.0f, 1.0f, -1.0f)
        path.j(1.0f, 0.45f, 1.0f, 1.0f)
        path.j(-0.45f, 1.0f, -1.0f, 1.0f)
        path.c()
        path.i(18.0f, 20.02f)
        path.d(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
        path.j(0.45f, -1.0f, 1.0f, -1.0f)
        path.j(1.0f, 0.45f, 1.0f, 1.0f)
        path.j(-0.45f, 1.0f, -1.0f, 1.0f)
        path.c()
        // nodes refers to the same list object as path.a, so the node appended directly above is
        // part of what is passed here.
        e_2.a(builder, nodes, fill)
        icon = builder.b()
        G2_2.a = icon
      }
      r0_2.b(
        icon,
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

  internal val lambda_4: (n_2, Int) -> Unit =
      a_2(
      -1330326932,
      { composer: n_2?, changed: Int ->
    if ((changed and 0b1011) != 0b0010 || !(composer as r_2).B()) {
      // Unlike the other icons, this one comes from the ic_stars drawable resource looked up with
      // the composer. It goes to r0_2.a with 56 where the others pass 48.
      r0_2.a(
        X4_2.r(
          R.drawable.ic_stars,
          composer,
        ),
        null,
        null,
        0L,
        composer,
        56,
        0b1100,
      )
    } else {
      (composer as r_2).P()
    }
  },
      false)

  internal val lambda_5: (n_2, Int) -> Unit =
      a_2(
      -581071776,
      { composer: n_2?, changed: Int ->
    if ((changed and 0b1011) != 0b0010 || !(composer as r_2).B()) {
      r0_2.b(
        T3.M.a(),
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

  internal val lambda_6: (n_2, Int) -> Unit =
      a_2(
      -569557687,
      { composer: n_2?, changed: Int ->
    if ((changed and 0b1011) != 0b0010 || !(composer as r_2).B()) {
      // The vector is built on first use and cached in the holder's field.
      var icon: f_2? = L.a
      // This uses the same build-once cache as the share icon, held in L.a instead. Its path has
      // two groups, each ended by c().
      if (icon == null) {
        val builder = e_2("Filled.Edit", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
        val vectorDefault = I_2.a
        val fill = j0.M(j0.r_2.b)
        val path = g_2()
        path.i(3.0f, 17.25f)
        path.k(21.0f)
        path.f(3.75f)
        path.g(17.81f, 9.94f)
        path.h(-3.75f, -3.75f)
        path.g(3.0f, 17.25f)
        path.c()
        path.i(20.71f, 7.04f)
        path.d(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
        path.h(-2.34f, -2.34f)
        path.d(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
        path.h(-1.83f, 1.83f)
        path.h(3.75f, 3.75f)
        path.h(1.83f, -1.83f)
        path.c()
        // path.a is passed directly because nothing is appended to it outside the path calls.
        e_2.a(builder, path.a, fill)
        icon = builder.b()
        L.a = icon
      }
      r0_2.b(
        icon,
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

  internal val lambda_7: (n_2, Int) -> Unit =
      a_2(
      789413928,
      { composer: n_2?, changed: Int ->
    if ((changed and 0b1011) != 0b0010 || !(composer as r_2).B()) {
      // The label here and the text in lambda_8 use identical arguments apart from the string.
      o2_2.b(
        "Name",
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

  internal val lambda_8: (n_2, Int) -> Unit =
      a_2(
      1562455879,
      { composer: n_2?, changed: Int ->
    if ((changed and 0b1011) != 0b0010 || !(composer as r_2).B()) {
      // The string is fixed and no state is read, so this lambda emits the same text on every run
      // that is not skipped.
      o2_2.b(
        "Digital Homework PDF",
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
}
