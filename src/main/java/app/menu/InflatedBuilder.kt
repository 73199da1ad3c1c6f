package app.menu

import androidx.appcompat.widget.Toolbar

/**
 * Pairs the builder with the toolbar it drives, as returned by inflate.
 */
data class InflatedBuilder(
    private val builder: NavigationBarBuilder,
    private val toolbar: Toolbar
) {
    fun getBuilder(): NavigationBarBuilder {
        return builder
    }

    fun getToolbar(): Toolbar {
        return toolbar
    }
}
