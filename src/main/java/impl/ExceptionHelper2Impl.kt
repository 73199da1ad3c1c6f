package impl

import app.util2.ExceptionHelper2
import kotlin.random.Random
import kotlin.random.asKotlinRandom

/**
 * The helper for runtimes with Throwable.addSuppressed (API 19+): calls it directly instead of
 * through reflection, and hands out a thread-safe java.util.Random.
 */
class ExceptionHelper2Impl : ExceptionHelper2() {

    override fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }

    override fun createRandom(): Random = java.util.Random().asKotlinRandom()
}
