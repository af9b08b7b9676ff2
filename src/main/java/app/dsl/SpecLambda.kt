/*
 * Wraps a string and an integer kind as a one-argument function that routes its argument by kind.
 * Kinds 0-4 and 7 send it to describe, and kinds 8-28 send it to declare. Both of those return
 * nothing, so invoke returns Unit for them. Kind 5 returns a Boolean comparison, and every other
 * kind returns a String.
 */
package app.dsl

import kotlin.jvm.internal.Lambda

/**
 * The arity of 1 passed to Lambda matches the single parameter of the function type this class
 * also implements.
 */
class SpecLambda(val text: String, val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    // Applies the text to the receiver for kinds 0-4 and 7; the default adds value 5 after the text.
    fun describe(receiver: D0.u_2) {
        // Kind 7 reaches the else branch, so it takes the same two steps as kinds 0 and 2. Kinds 5
        // and 6 would also land there, but invoke never routes them here.
        when (kind) {
            0 -> {
                D0.s_2.d(receiver, text)
                D0.s_2.e(receiver, 5)
            }
            1 -> {
                D0.q_2.d.a(receiver, text)
            }
            2 -> {
                D0.s_2.d(receiver, text)
                D0.s_2.e(receiver, 5)
            }
            // The receiver is cast to D0.i_2, so a receiver of another type throws
            // ClassCastException for this kind.
            3 -> {
                (receiver as D0.i_2).v(D0.q_2.D, text)
            }
            4 -> {
                D0.s_2.d(receiver, text)
            }
            else -> {
                D0.s_2.d(receiver, text)
                D0.s_2.e(receiver, 5)
            }
        }
    }

    // Declares the text on the builder for kinds 8-28; the default is used by kind 28.
    fun declare(declarer: L7.o_2) {
        // Each branch calls a, b or c on the same declarer in the order written. A direct call
        // with a kind outside 8-27 takes the default branch.
        when (kind) {
            8 -> {
                declarer.a(text, L7.i_2.b, L7.i_2.b)
            }
            9 -> {
                declarer.a(text, L7.i_2.b)
            }
            10 -> {
                declarer.a(text, L7.i_2.b)
                declarer.a(text, L7.i_2.b)
            }
            11 -> {
                declarer.a(text, L7.i_2.b)
                declarer.c(text, L7.i_2.b)
            }
            12 -> {
                declarer.a(text, L7.i_2.b)
                declarer.a(text, L7.i_2.b)
                declarer.c(text, L7.i_2.b)
            }
            13 -> {
                declarer.c(text, L7.i_2.b)
            }
            14 -> {
                declarer.a(text, L7.i_2.b, L7.i_2.b)
                declarer.b(b8.c_2.BOOLEAN)
            }
            15 -> {
                declarer.c(text, L7.i_2.b, L7.i_2.b)
            }
            16 -> {
                declarer.c(text, L7.i_2.b, L7.i_2.b)
            }
            17 -> {
                declarer.a(text, L7.i_2.b, L7.i_2.b)
            }
            18 -> {
                declarer.a(text, L7.i_2.b, L7.i_2.b, L7.i_2.b)
            }
            19 -> {
                declarer.a(text, L7.i_2.b)
                declarer.a(text, L7.i_2.b)
                declarer.c(text, L7.i_2.a)
            }
            20 -> {
                declarer.a(text, L7.i_2.b)
                declarer.a(text, L7.i_2.b)
                declarer.c(text, L7.i_2.a)
            }
            21 -> {
                declarer.a(text, L7.i_2.b)
                declarer.a(text, L7.i_2.b)
                declarer.a(text, L7.i_2.b)
                declarer.b(b8.c_2.BOOLEAN)
            }
            22 -> {
                declarer.a(text, L7.i_2.b, L7.i_2.b, L7.i_2.b, L7.i_2.b)
            }
            23 -> {
                declarer.c(text, L7.i_2.b, L7.i_2.c)
            }
            24 -> {
                declarer.c(text, L7.i_2.c)
            }
            25 -> {
                declarer.a(text, L7.i_2.b, L7.i_2.c)
            }
            26 -> {
                declarer.c(text, L7.i_2.a)
            }
            27 -> {
                declarer.a(text, L7.i_2.b)
                declarer.b(b8.c_2.BOOLEAN)
            }
            else -> {
                declarer.a(text, L7.i_2.b)
                declarer.a(text, L7.i_2.b)
                declarer.b(b8.c_2.BOOLEAN)
            }
        }
    }

    operator override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kind 6 is absent from this list and from 8..28, so it falls to the prefix branch.
            0, 1, 2, 3, 4, 7 -> {
                describe(p1 as D0.u_2)
            }
            // 5: only the same string matches.
            5 -> {
                // The text is a non-null String, so a null argument yields false. With text "ab",
                // the argument "ab" gives true and "abc" gives false.
                val value = p1 as String?
                return (value == text)
            }
            in 8..28 -> {
                declare(p1 as L7.o_2)
            }
            // Any other kind prefixes the line with the text.
            else -> {
                // This cast is non-null, so a null argument fails here. With text "ab", the
                // argument "cd" returns "abcd".
                val line = p1 as String
                return text + line
            }
        }
        return Unit
    }
}
