/*
 * Root type for toolbar menu entries, each of which adds its own MenuItem to a menu.
 */
package app.menu

import android.content.Context
import android.view.Menu
import android.view.MenuItem

sealed class BaseMenuItem {
    abstract fun createMenuItem(context: Context, menu: Menu): MenuItem
}
