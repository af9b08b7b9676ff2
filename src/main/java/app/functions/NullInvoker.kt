/*
 * A zero-argument callback of arity 0 whose invoke returns null on every call, shared through
 * INSTANCE.
 */
package app.functions

import callbacks.ZeroArgCallback
import kotlin.jvm.internal.Lambda

class NullInvoker(arity: Int) : Lambda<Any?>(arity), ZeroArgCallback {
    override fun invoke(): Any? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = NullInvoker(0)
    }
}
