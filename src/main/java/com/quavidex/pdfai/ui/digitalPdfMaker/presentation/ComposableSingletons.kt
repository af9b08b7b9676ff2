/*
 * Holds fixed composable lambdas in three nested objects, keyed by screen. Each lambda is built
 * once by passing a distinct integer, the lambda and false to a_2. It is exposed both as an
 * @JvmField field and through a getter that returns that same field. Every lambda except
 * PageEditorKt.lambda_4 takes a composer of type n_2 and a changed mask, and calls P() when the
 * mask test and the composer's B() both pass. Otherwise it makes a single call with a fixed
 * string, icon value or drawable resource. No lambda reads outside state, so each one's output
 * depends only on the composer and mask it is given.
 */
package com.quavidex.pdfai.ui.digitalPdfMaker.presentation

import O.A1_2
import O.o2_2
import O.r0_2
import Q.n_2
import Q.r_2
import T3.E2_2
import T3.H_2
import T3.X4_2
import T3.w_2
import Y.a_2
import com.quavidex.pdfai.R

/**
 * Shared composable lambdas of the digital PDF maker screens.
 *
 * Each lambda skips its content when nothing changed and the composer allows skipping.
 */
class ComposableSingletons private constructor() {
    /**
     * The object is initialised on first access, so each a_2 call below runs once and every caller
     * shares the resulting instances.
     */
    object PageEditorKt {
        /**
         * The infix functions `and` and `xor` have equal precedence and evaluate left to right, so
         * the guard means (changed & 11) == 2. For example, changed = 6 gives 6 & 11 = 2, then 2
         * xor 2 = 0, so B() is consulted. Changed = 3 gives 3, then 3 xor 2 = 1, so the content
         * call always runs.
         */
        @JvmField
        val lambda_1: (n_2, Int) -> Any? =
            a_2(
                585887918,
                { `$composer`: n_2, `$changed`: Int ->
                    if ((`$changed` and 11 xor 2) == 0 && (`$composer` as r_2).B()) {
                        // Because of && short-circuiting, the cast to r_2 and the B() call happen
                        // only when the masked bits equal 2. A composer that is not an r_2 throws
                        // ClassCastException only on that path.
                        `$composer`.P()
                    } else {
                        // The literal goes first and the composer near the end, followed by 6, 0
                        // and 131070. Every string-based lambda in this file repeats that same
                        // trailing layout, so a change to o2_2.b's parameters must be made in all
                        // five.
                        o2_2.b(
                            "Editor",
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
                            `$composer`,
                            6,
                            0,
                            131070
                        )
                    }
                },
                false
            )

        /**
         * Same guard as lambda_1; only the call on the content path differs.
         */
        @JvmField
        val lambda_2: (n_2, Int) -> Any? =
            a_2(
                -1426540339,
                { `$composer`: n_2, `$changed`: Int ->
                    if ((`$changed` and 11 xor 2) == 0 && (`$composer` as r_2).B()) {
                        `$composer`.P()
                    } else {
                        // w_2.a() is evaluated on every non-skipped run rather than stored in the
                        // field. ImagesSelectorKt.lambda_2 makes the identical call with the same
                        // 48 and 12.
                        r0_2.b(
                            w_2.a(),
                            null,
                            null,
                            0L,
                            `$composer`,
                            48,
                            12
                        )
                    }
                },
                false
            )

        @JvmField
        val lambda_3: (n_2, Int) -> Any? =
            a_2(
                329122524,
                { `$composer`: n_2, `$changed`: Int ->
                    if ((`$changed` and 11 xor 2) == 0 && (`$composer` as r_2).B()) {
                        `$composer`.P()
                    } else {
                        // This body matches BlockEditorDialogKt.lambda_5 exactly, including
                        // H_2.a() and the flags 48 and 12, so edits to one may need mirroring in
                        // the other.
                        r0_2.b(
                            H_2.a(),
                            null,
                            null,
                            0L,
                            `$composer`,
                            48,
                            12
                        )
                    }
                },
                false
            )

        /**
         * The lambda ignores all three arguments and returns Unit without touching the composer,
         * so it has no guard. Its first parameter is declared List<A1_2>, while the field's type
         * takes Any?.
         */
        @JvmField
        val lambda_4: (Any?, n_2, Int) -> Any? =
            a_2(
                -1360176689,
                { it: List<A1_2>, _: n_2, _: Int ->
                },
                false
            )

        /**
         * There is no else branch here. When the guard fails the lambda emits nothing, and when it
         * passes it only calls P(), so neither path produces content.
         */
        @JvmField
        val lambda_5: (n_2, Int) -> Any? =
            a_2(
                -1264682512,
                { `$composer`: n_2, `$changed`: Int ->
                    if ((`$changed` and 11 xor 2) == 0 && (`$composer` as r_2).B()) {
                        `$composer`.P()
                    }
                },
                false
            )

        /**
         * Unlike the icon-value lambdas, this one resolves a drawable resource on every
         * non-skipped run.
         */
        @JvmField
        val lambda_6: (n_2, Int) -> Any? =
            a_2(
                -807249088,
                { `$composer`: n_2, `$changed`: Int ->
                    if ((`$changed` and 11 xor 2) == 0 && (`$composer` as r_2).B()) {
                        `$composer`.P()
                    } else {
                        // The ic_stylize id is resolved through X4_2.r with the current composer,
                        // and the result goes to r0_2.a rather than r0_2.b. The resource path
                        // passes 56 and 12, whereas the icon-value lambdas pass 48 and 12.
                        r0_2.a(
                            X4_2.r(R.drawable.ic_stylize, `$composer`),
                            null,
                            null,
                            0L,
                            `$composer`,
                            56,
                            12
                        )
                    }
                },
                false
            )

        fun `getLambda_1$app_release`(): (n_2, Int) -> Any? {
            return lambda_1
        }

        fun `getLambda_2$app_release`(): (n_2, Int) -> Any? {
            return lambda_2
        }

        fun `getLambda_3$app_release`(): (n_2, Int) -> Any? {
            return lambda_3
        }

        /**
         * This getter alone returns the three-parameter type, matching lambda_4's declaration.
         */
        fun `getLambda_4$app_release`(): (Any?, n_2, Int) -> Any? {
            return lambda_4
        }

        fun `getLambda_5$app_release`(): (n_2, Int) -> Any? {
            return lambda_5
        }

        fun `getLambda_6$app_release`(): (n_2, Int) -> Any? {
            return lambda_6
        }
    }

    /**
     * Six lambdas for the block editor dialog: three string literals, one drawable resource and
     * two icon values.
     */
    object BlockEditorDialogKt {
        @JvmField
        val lambda_1: (n_2, Int) -> Any? =
            a_2(
                -1357763542,
                { `$composer`: n_2, `$changed`: Int ->
                    if ((`$changed` and 11 xor 2) == 0 && (`$composer` as r_2).B()) {
                        `$composer`.P()
                    } else {
                        // E2_2.a() is used only in this lambda, with the same 48 and 12 flags as
                        // the other icon-value calls.
                        r0_2.b(
                            E2_2.a(),
                            null,
                            null,
                            0L,
                            `$composer`,
                            48,
                            12
                        )
                    }
                },
                false
            )

        @JvmField
        val lambda_2: (n_2, Int) -> Any? =
            a_2(
                -1726734790,
                { `$composer`: n_2, `$changed`: Int ->
                    if ((`$changed` and 11 xor 2) == 0 && (`$composer` as r_2).B()) {
                        `$composer`.P()
                    } else {
                        // The placeholder-like literal is fixed at construction; nothing here
                        // varies it with dialog state.
                        o2_2.b(
                            "Text, Paragraph, title...",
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
                            `$composer`,
                            6,
                            0,
                            131070
                        )
                    }
                },
                false
            )

        @JvmField
        val lambda_3: (n_2, Int) -> Any? =
            a_2(
                -1538558996,
                { `$composer`: n_2, `$changed`: Int ->
                    if ((`$changed` and 11 xor 2) == 0 && (`$composer` as r_2).B()) {
                        `$composer`.P()
                    } else {
                        // "14" is passed as a constant string. The lambda reads no state, so it
                        // emits "14" on every non-skipped run whatever value the dialog holds
                        // elsewhere.
                        o2_2.b(
                            "14",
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
                            `$composer`,
                            6,
                            0,
                            131070
                        )
                    }
                },
                false
            )

        @JvmField
        val lambda_4: (n_2, Int) -> Any? =
            a_2(
                985109423,
                { `$composer`: n_2, `$changed`: Int ->
                    if ((`$changed` and 11 xor 2) == 0 && (`$composer` as r_2).B()) {
                        `$composer`.P()
                    } else {
                        // This follows the same resource path as PageEditorKt.lambda_6, with
                        // ic_minus in place of ic_stylize and the same 56 and 12.
                        r0_2.a(
                            X4_2.r(R.drawable.ic_minus, `$composer`),
                            null,
                            null,
                            0L,
                            `$composer`,
                            56,
                            12
                        )
                    }
                },
                false
            )

        @JvmField
        val lambda_5: (n_2, Int) -> Any? =
            a_2(
                1987393574,
                { `$composer`: n_2, `$changed`: Int ->
                    if ((`$changed` and 11 xor 2) == 0 && (`$composer` as r_2).B()) {
                        `$composer`.P()
                    } else {
                        // Identical to PageEditorKt.lambda_3; both call r0_2.b with H_2.a().
                        r0_2.b(
                            H_2.a(),
                            null,
                            null,
                            0L,
                            `$composer`,
                            48,
                            12
                        )
                    }
                },
                false
            )

        @JvmField
        val lambda_6: (n_2, Int) -> Any? =
            a_2(
                -75357124,
                { `$composer`: n_2, `$changed`: Int ->
                    if ((`$changed` and 11 xor 2) == 0 && (`$composer` as r_2).B()) {
                        `$composer`.P()
                    } else {
                        // Another fixed label using the shared o2_2.b argument layout.
                        o2_2.b(
                            "Font Size",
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
                            `$composer`,
                            6,
                            0,
                            131070
                        )
                    }
                },
                false
            )

        /**
         * As in PageEditorKt, these getters hand back the stored fields unchanged, so repeated
         * calls return the same instances.
         */
        fun `getLambda_1$app_release`(): (n_2, Int) -> Any? {
            return lambda_1
        }

        fun `getLambda_2$app_release`(): (n_2, Int) -> Any? {
            return lambda_2
        }

        fun `getLambda_3$app_release`(): (n_2, Int) -> Any? {
            return lambda_3
        }

        fun `getLambda_4$app_release`(): (n_2, Int) -> Any? {
            return lambda_4
        }

        fun `getLambda_5$app_release`(): (n_2, Int) -> Any? {
            return lambda_5
        }

        fun `getLambda_6$app_release`(): (n_2, Int) -> Any? {
            return lambda_6
        }
    }

    /**
     * Two lambdas for the image selector: one string literal and one icon value.
     */
    object ImagesSelectorKt {
        @JvmField
        val lambda_1: (n_2, Int) -> Any? =
            a_2(
                1431961451,
                { `$composer`: n_2, `$changed`: Int ->
                    if ((`$changed` and 11 xor 2) == 0 && (`$composer` as r_2).B()) {
                        `$composer`.P()
                    } else {
                        // Same argument layout as the other string lambdas, with "Select Images"
                        // as the literal.
                        o2_2.b(
                            "Select Images",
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
                            `$composer`,
                            6,
                            0,
                            131070
                        )
                    }
                },
                false
            )

        @JvmField
        val lambda_2: (n_2, Int) -> Any? =
            a_2(
                -76046326,
                { `$composer`: n_2, `$changed`: Int ->
                    if ((`$changed` and 11 xor 2) == 0 && (`$composer` as r_2).B()) {
                        `$composer`.P()
                    } else {
                        // This repeats PageEditorKt.lambda_2's body, so both screens render the
                        // same w_2.a() call.
                        r0_2.b(
                            w_2.a(),
                            null,
                            null,
                            0L,
                            `$composer`,
                            48,
                            12
                        )
                    }
                },
                false
            )

        /**
         * Both getters return the fields built when ImagesSelectorKt is first accessed.
         */
        fun `getLambda_1$app_release`(): (n_2, Int) -> Any? {
            return lambda_1
        }

        fun `getLambda_2$app_release`(): (n_2, Int) -> Any? {
            return lambda_2
        }
    }
}
