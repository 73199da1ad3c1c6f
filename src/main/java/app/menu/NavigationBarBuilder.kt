/*
 * Configures an app-compat Toolbar through a fluent builder. Callers chain setters, give it a Menu
 * through setMenu or the inflate factory, and then call apply. apply writes the navigation icon,
 * its click listener, the title and every queued entry onto the toolbar. It also records which
 * BaseMenuItem produced each MenuItem, so getItem can map a clicked item back to its entry.
 */
package app.menu

import android.app.Activity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import com.melsanor.support.ui.R
import com.melsanor.widget.iconfont.UmuIconFont
import java.util.WeakHashMap

/**
 * Setters only store values; nothing reaches the toolbar until apply runs.
 */
class NavigationBarBuilder(
    private val activity: Activity,
    private val toolbar: Toolbar
) {

    private val items = mutableListOf<BaseMenuItem>()
    /**
     * Starts as the back arrow; setting null makes apply remove the navigation icon.
     */
    private var navigationIcon: UmuIconFont? = UmuIconFont.AndroidBack
    private var iconTint: Int? = null
    /**
     * By default, tapping the navigation icon finishes the hosting activity.
     */
    private var navigationClickListener: View.OnClickListener? = View.OnClickListener on@{ _ ->
        activity.finish()
    }

    /**
     * Must be set through setMenu or inflate before apply or clear, or it throws.
     */
    private lateinit var menu: Menu

    /**
     * Null clears any title already on the toolbar when apply runs.
     */
    private var title: String? = null

    /**
     * Weak keys; entries are also removed by clear.
     */
    private val menuItemMap = WeakHashMap<MenuItem, BaseMenuItem>()

    companion object {
        // The layout is inflated straight into the container, so the toolbar is looked up inside
        // the container. The toolbar's own menu is handed to setMenu, which clears that menu
        // first.
        fun inflate(
            context: Activity,
            container: ViewGroup
        ): InflatedBuilder {
            LayoutInflater.from(context).inflate(R.layout.umu_navigation_bar, container)

            val toolbar = container.findViewById<Toolbar>(R.id.toolbar)
            val builder = NavigationBarBuilder(context, toolbar)
            val menu = toolbar.menu
            return InflatedBuilder(builder.setMenu(menu), toolbar)
        }
    }

    fun addItem(item: BaseMenuItem): NavigationBarBuilder {
        items.add(item)
        return this
    }

    fun setIconTint(color: Int): NavigationBarBuilder {
        this.iconTint = color
        return this
    }

    fun setNavigationIcon(navigationIcon: UmuIconFont?): NavigationBarBuilder {
        this.navigationIcon = navigationIcon
        return this
    }


    /**
     * Call only after setMenu or inflate. Calling apply again without clear adds every entry to
     * the menu a second time.
     */
    fun apply() {
        navigationIcon?.let {
            // The tint is set on the freshly created drawable, so other glyph drawables are not
            // affected.
            with(it.iconToDrawable(activity)) {
                iconTint?.also {
                    DrawableCompat.setTint(this, it)
                }

                toolbar.navigationIcon = this
            }
            // The listener is set only when an icon exists; with no icon, any earlier listener is
            // left in place.
            toolbar.setNavigationOnClickListener(navigationClickListener)
        } ?: run {
            toolbar.navigationIcon = null
        }
        // The overflow collapse icon is always NavMore, with no tint applied.
        toolbar.setCollapseIcon(UmuIconFont.NavMore.iconToDrawable(activity))

        toolbar.title = title

        // Entries are created in the order they were added, and each resulting MenuItem is mapped
        // back to its entry.
        items.forEach {
            with(it) {
                createMenuItem(activity, menu)
            }.let { menuItem ->
                menuItemMap[menuItem] = it
            }
        }
    }

    /**
     * Empties the entry list, the menu and the lookup map.
     */
    fun clear(): NavigationBarBuilder {
        items.clear()
        menu.clear()
        menuItemMap.clear()
        return this
    }

    /**
     * Clears the given menu at once, so items already on it are dropped before apply adds any.
     */
    fun setMenu(menu: Menu): NavigationBarBuilder {
        this.menu = menu
        menu.clear()
        return this
    }

    fun setNavigationClickListener(navigationClickListener: View.OnClickListener): NavigationBarBuilder {
        this.navigationClickListener = navigationClickListener
        return this
    }

    fun setTitle(title: String?): NavigationBarBuilder {
        this.title = title
        return this
    }


    /**
     * Returns null for a MenuItem that this builder's apply did not create, or one removed by
     * clear.
     */
    fun getItem(item: MenuItem): BaseMenuItem? {
        return menuItemMap[item]
    }
}
