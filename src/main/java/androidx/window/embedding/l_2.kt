@file:JvmName("l_2")

package androidx.window.embedding

import android.content.Context

import androidx.annotation.RestrictTo

/**
 * Returns the [EmbeddingBackend] which provides Activity Embedding support for the device.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
fun Context.a(): EmbeddingBackend = EmbeddingBackend.getInstance(this)

/**
 * Overrides the [EmbeddingBackend] with [EmbeddingBackendDecorator].
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun b(embeddingBackendDecorator: EmbeddingBackendDecorator) {
    // Replaces the backend decorator used by EmbeddingBackend.getInstance; undo with c().
    EmbeddingBackend.overrideDecorator(embeddingBackendDecorator)
}

/**
 * Resets the [EmbeddingBackend] overridden by [androidx.window.embedding.b].
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
fun c() {
    // Drops any decorator installed by b so later lookups use the default backend.
    EmbeddingBackend.reset()
}
