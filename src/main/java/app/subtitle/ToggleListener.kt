package app.subtitle

/**
 * Fired on each flip of the subtitle indicator switch.
 */
fun interface ToggleListener {
    /**
     * Called when the subtitle switch changes to [checked].
     */
    fun onToggled(checked: Boolean)
}
