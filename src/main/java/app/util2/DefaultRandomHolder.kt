/*
 * Holds one shared ExceptionHelper2, created the first time the object is used.
 */
package app.util2

import impl.ExceptionHelper2Impl

object DefaultRandomHolder {

    val instance: ExceptionHelper2 = ExceptionHelper2Impl()
}
