package binder

import android.widget.TextView

/**
 * Puts one subtitle line into its view; no line clears the view's text.
 */
object SubtitleBinder {

    @JvmStatic
    fun bind(view: TextView, text: CharSequence?) {
        view.text = text ?: ""
    }
}
