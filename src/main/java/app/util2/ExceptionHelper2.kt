/*
 * Overridable helper that attaches suppressed exceptions through a Throwable method found by
 * reflection, and creates Kotlin Random instances backed by java.util.Random.
 */
package app.util2

import java.lang.reflect.Method
import kotlin.random.Random
import kotlin.random.asKotlinRandom

open class ExceptionHelper2 {

    // Throwable's suppression methods, looked up by reflection
    private object SuppressedMethods {
        val getSuppressedMethod: Method? = run {
            Throwable::class.java.methods.find {
                it.name == "getSuppressed"
            }
        }

        /**
         * Matched by name and a Throwable last parameter; stays null if Throwable has no such
         * public method.
         */
        val addSuppressedMethod: Method? = run {
            Throwable::class.java.methods.find {
                it.name == "addSuppressed" && it.parameterTypes.last() == Throwable::class.java
            }
        }
    }

    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        // Does nothing when the method was not found; otherwise records exception as suppressed on
        // cause.
        SuppressedMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createRandom(): Random = java.util.Random().asKotlinRandom()
}
