/*
 * Turns an integer variant into an ExecutorDispatcher wrapped around one of four qualified
 * Executor instances taken from a ComponentContainer. provide delegates to createExecutor, so each
 * call builds a new dispatcher around whatever executor the container returns. The companion holds
 * ready instances for variants 0 to 3.
 */
package app.executors

import container.ComponentContainer
import dispatchers.ExecutorDispatcher
import java.util.concurrent.Executor
import qualifiers.Background
import qualifiers.Blocking
import qualifiers.Lightweight
import qualifiers.UiThread
import registry.ComponentFactory
import registry.Qualified

class ExecutorProvider(
    @JvmField val variant: Int,
) : ComponentFactory {
    fun createExecutor(container: ComponentContainer): ExecutorDispatcher {
        return when (variant) {
            0 -> {
                // The cast throws ClassCastException if the container returns something other than
                // an Executor for this qualifier.
                val executor = container.get(Qualified(Background::class.java, Executor::class.java)) as Executor
                ExecutorDispatcher(executor)
            }
            1 -> {
                val executor = container.get(Qualified(Lightweight::class.java, Executor::class.java)) as Executor
                ExecutorDispatcher(executor)
            }
            2 -> {
                val executor = container.get(Qualified(Blocking::class.java, Executor::class.java)) as Executor
                ExecutorDispatcher(executor)
            }
            else -> {
                // Reached for 3 and for any other value, negatives included.
                val executor = container.get(Qualified(UiThread::class.java, Executor::class.java)) as Executor
                ExecutorDispatcher(executor)
            }
        }
    }

    override fun provide(container: ComponentContainer): Any {
        return createExecutor(container)
    }

    companion object {
        @JvmField
        val BACKGROUND = ExecutorProvider(0)
        @JvmField
        val LIGHTWEIGHT = ExecutorProvider(1)
        @JvmField
        val BLOCKING = ExecutorProvider(2)
        @JvmField
        val UI = ExecutorProvider(3)
    }
}
