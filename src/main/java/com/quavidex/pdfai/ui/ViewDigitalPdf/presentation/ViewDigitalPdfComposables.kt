/*
 * Holds seven prebuilt lambdas, each wrapped by a_2 with its own integer key and a false flag, and
 * each taking a composer and a changed bitmask. Each body either calls P() on the composer or
 * draws its content. The first five pass a value from w_2, M, E2_2, F2_2 and E2_2 again to r0_2.b.
 * The last two pass a fixed text to o2_2.b.
 */
package com.quavidex.pdfai.ui.ViewDigitalPdf.presentation

import O.o2_2
import O.r0_2
import Q.n_2
import Q.r_2
import T3.E2_2
import T3.F2_2
import T3.M
import T3.w_2
import Y.a_2

// Composable lambdas of the digital PDF screen; each one skips when its group is unchanged.
object ViewDigitalPdfComposables {

    /**
     * The integer given to a_2 differs for every lambda, including lambda-3 and lambda-5, which
     * draw the same E2_2 value.
     */
    internal val `lambda-1`: (n_2, Int) -> Any? = a_2(
        1221154787,
        { composer: n_2, changed: Int ->
            if ((changed and 0xb) == 2 && (composer as r_2).B())
                // This branch is taken only when changed masked with 0xb equals exactly 2 and B()
                // returns true. Changed 6 gives 6 and 0xb = 2, so it may skip, while changed 3
                // gives 3 and draws. Because && short-circuits, the cast to r_2 happens only when
                // the mask matches.
                composer.P()
            else{
                // Lambdas 1 through 5 all pass null, null, 0L, composer, 48 and 12; only the first
                // argument differs among them.
                r0_2.b(w_2.a(), null, null, 0L, composer, 48, 12)
            }
        },
        false
    )

    internal val `lambda-2`: (n_2, Int) -> Any? = a_2(
        -837981516,
        { composer: n_2, changed: Int ->

            if ((changed and 0xb) == 2 && (composer as r_2).B())
                composer.P()
            else{
                r0_2.b(M.a(), null, null, 0L, composer, 48, 12)
            }
        },
        false
    )

    internal val `lambda-3`: (n_2, Int) -> Any? = a_2(
        -1756242773,
        { composer: n_2, changed: Int ->

            if ((changed and 0xb) == 2 && (composer as r_2).B())
                composer.P()
            else{
                r0_2.b(E2_2.a(), null, null, 0L, composer, 48, 12)
            }
        },
        false
    )

    internal val `lambda-4`: (n_2, Int) -> Any? = a_2(
        187729132,
        { composer: n_2, changed: Int ->

            if ((changed and 0xb) == 2 && (composer as r_2).B())
                composer.P()
            else{
                r0_2.b(F2_2.a(), null, null, 0L, composer, 48, 12)
            }
        },
        false
    )

    internal val `lambda-5`: (n_2, Int) -> Any? = a_2(
        900858949,
        { composer: n_2, changed: Int ->

            if ((changed and 0xb) == 2 && (composer as r_2).B())
                composer.P()
            else{
                // This is the same call as in lambda-3, kept under a different key.
                r0_2.b(E2_2.a(), null, null, 0L, composer, 48, 12)
            }
        },
        false
    )

    internal val `lambda-6`: (n_2, Int) -> Any? = a_2(
        415913700,
        { composer: n_2, changed: Int ->

            if ((changed and 0xb) == 2 && (composer as r_2).B())
                composer.P()
            else{
                // The string is followed by sixteen more arguments, then the composer and 6, 0 and
                // 131070. Lambda-7 uses the same trailing values.
                o2_2.b(
                    "Delete Document", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 6, 0, 131070
                )
            }
        },
        false
    )

    internal val `lambda-7`: (n_2, Int) -> Any? = a_2(
        -69031549,
        { composer: n_2, changed: Int ->

            if ((changed and 0xb) == 2 && (composer as r_2).B())
                composer.P()
            else{
                // Every argument matches lambda-6 except this confirmation sentence.
                o2_2.b(
                    "Are you sure you want to delete this document and all files related to it permanently?",
                    null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composer, 6, 0, 131070
                )
            }
        },
        false
    )

}
