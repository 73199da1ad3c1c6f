@file:JvmName("c")

package androidx.compose.ui.node

import androidx.compose.ui.layout.LayoutCoordinates

/** Contains the default implementation of [LayoutAwareModifierNode] */
fun LayoutAwareModifierNode.b(size: Long) {
    // default implementation does nothing
}

/**
 * No-op default, so implementers override only the callbacks they need.
 */
fun LayoutAwareModifierNode.a(coordinates: LayoutCoordinates) {
    // default implementation does nothing
}
