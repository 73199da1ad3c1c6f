/*
 * Menu entry that shows a styled UmuButton as an always-visible action view. The button forwards
 * its clicks to the given listener with the MenuItem it belongs to.
 */
package app.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.StyleRes
import com.melsanor.support.ui.R
import com.melsanor.widget.atomic.button.UmuButton

/**
 * As a data class, equality and hashCode cover only text, styleId and onClick; the mutable fields
 * are not included.
 */
data class UmuButtonItem(
    private val text: String,
    @StyleRes private val styleId: Int,
    private val onClick: MenuItem.OnMenuItemClickListener
) : BaseMenuItem() {

    // 1. 所有变量必须有明确类型，且初始化
    private var menuItem: MenuItem? = null
    private var button: UmuButton? = null
    private var enabled: Boolean = true

    override fun createMenuItem(context: Context, menu: Menu): MenuItem {
        // generateViewId gives each created item a fresh id, so repeated entries never share one.
        val item = menu.add(Menu.NONE, View.generateViewId(), Menu.NONE, text)
        
        // Inflated with no parent, so the layout's root layout params are not applied here.
        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.menu_item_button, null)
        
        // 3. UmuButton findViewById + setStyle + setEnabled + setText
        val btn = view.findViewById<UmuButton>(R.id.nav_button)
        btn.setStyle(styleId)
        // The enabled flag is read only here, so setEnabled after createMenuItem does not change a
        // button already shown.
        btn.isEnabled = enabled
        btn.text = text
        // The MenuItem travels on the button's tag, and the click handler reads it back from
        // there.
        btn.setTag(R.id.menu_item_tag, item)
        btn.setOnClickListener {
            onClick.onMenuItemClick(it.getTag(R.id.menu_item_tag) as MenuItem)
        }
        // An action view is shown only while the item is laid out as an action, so this is kept
        // always.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        item.setActionView(view)

        // 4. 赋值
        menuItem = item
        // Kept so getButton can reach the live view after creation; it stays null until
        // createMenuItem runs.
        button = btn

        return item
    }

    fun getButton(): UmuButton? {
        return button
    }

    fun getMenuItem(): MenuItem? {
        return menuItem
    }

    fun setEnabled(enabled:Boolean): UmuButtonItem {
        this.enabled = enabled
        return this
    }

}
