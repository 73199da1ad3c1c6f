package function

import kotlin.jvm.internal.FunctionBase

/**
 * call function with varargs result return
 */
interface FunctionN<R> : Function<R>, FunctionBase<R> {
    /**
     * Arguments arrive as one vararg array of non-null Any, so count and types go unchecked at
     * compile time.
     */
    operator fun invoke(vararg args: Any): R
}
