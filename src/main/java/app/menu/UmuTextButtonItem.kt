/*
 * Menu entry that shows a plain TextView button as an always-visible action view. Clicks are
 * forwarded to the listener with the MenuItem, which is carried on the view's tag. This works like
 * UmuButtonItem, without styling or access to the view.
 */
package app.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import com.melsanor.support.ui.R

/**
 * Equality and hashCode cover only the text and listener.
 */
data class UmuTextButtonItem(
    private val text: String,
    private val onClick: MenuItem.OnMenuItemClickListener
) : BaseMenuItem() {

    private var menuItem: MenuItem? = null
    private var enabled: Boolean = true

    override fun createMenuItem(context: Context, menu: Menu): MenuItem {
        // A generated id keeps each created item distinct in the menu.
        val item = menu.add(Menu.NONE, View.generateViewId(), Menu.NONE, text)

        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.menu_item_text_button, null)

        // The layout must contain a TextView with the nav_button id; otherwise the accesses below
        // throw.
        val btn = view.findViewById<TextView>(R.id.nav_button)

        btn.text = text
        // The enabled state is copied once, when the item is created.
        btn.isEnabled = enabled
        btn.setTag(R.id.menu_item_tag, item)
        btn.setOnClickListener {
            onClick.onMenuItemClick(it.getTag(R.id.menu_item_tag) as MenuItem)
        }
        // Kept as an action so the inflated view is shown in the toolbar and not in the overflow.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        item.setActionView(view)


        // Stored but not read anywhere in this class.
        menuItem = item

        return item
    }

    /**
     * Enables or disables the button view; the menu item itself is left as is.
     */
    fun setEnabled(enabled: Boolean): UmuTextButtonItem {
        this.enabled = enabled
        return this
    }
}
