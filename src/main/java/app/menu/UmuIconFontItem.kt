/*
 * Menu entry that shows an icon on the toolbar or in its overflow. The icon comes from one of
 * three sources. The icon font glyph is tried first, then a drawable resource, then a URL loaded
 * through Glide. Configure the resource, URL and enabled flag before the builder calls
 * createMenuItem, because they are read only at that point.
 */
package app.menu

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import app.density.DensityUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.melsanor.widget.iconfont.UmuIconFont

/**
 * The data class equality covers only the four constructor values, not the icon URL, resource or
 * enabled flag.
 */
data class UmuIconFontItem(
    private val text: String,
    private val icon: UmuIconFont?,
    private val onClick: MenuItem.OnMenuItemClickListener,
    private val showAsAction: Int
) : BaseMenuItem() {

    private var menuItem: MenuItem? = null
    private var iconUrl: String? = null
    private var iconRes: Int? = null
    private var enabled: Boolean = true


    override fun createMenuItem(context: Context, menu: Menu): MenuItem {
        // Inside apply the receiver is the new MenuItem, so setEnabled here calls the MenuItem's
        // own method, not this class's builder setter.
        return menu.add(Menu.NONE, View.generateViewId(), Menu.NONE, text).apply {
            bindIcon(context, this)

            setShowAsAction(showAsAction)
            setEnabled(enabled)
            setOnMenuItemClickListener(onClick)
        }.let {
            // Stores the created item for getMenuItem and returns it unchanged.
            it.also {
                menuItem = it
            }
        }
    }


    fun bindIcon(context: Context, item: MenuItem) {
        // Only the first source that is present is used. For example, with both an icon font and a
        // URL set, the URL is never loaded. With none set, the item has no icon.
        when {
            this.icon != null -> {
                item.setIcon(icon.iconToDrawable(context))
            }
            this.iconRes != null -> {

                // iconRes is a mutable property, so the null check above cannot smart-cast it.
                item.setIcon(iconRes!!)
            }
            !TextUtils.isEmpty(iconUrl) -> {
                // The load is asynchronous, so the item first appears without an icon and gets one
                // once the request finishes.
                Glide.with(context)
                    .asDrawable()
                    .load(iconUrl)

                    //TODO 所有IconFront 22dp
                    .override(
                        DensityUtil.dp2px(context, 22f),
                        DensityUtil.dp2px(context, 22f)
                    )
                    .into(IconLoadTarget(item))
            }
        }
    }

    /**
     * Sets the loaded drawable on the menu item. onLoadCleared leaves the icon in place.
     */
    private class IconLoadTarget(private val item: MenuItem) : CustomTarget<Drawable>() {
        override fun onResourceReady(
            resource: Drawable,
            transition: Transition<in Drawable>?
        ) {
            item.icon = resource
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }


    /**
     * Used only when no icon font and no resource are set.
     */
    fun setIconUrl(url: String?): UmuIconFontItem {
        this.iconUrl = url
        return this
    }


    /**
     * Takes precedence over a URL but not over an icon font.
     */
    fun setIconRes(res: Int): UmuIconFontItem {
        this.iconRes = res
        return this
    }

    /**
     * Read when the item is created; calling this later does not change an existing MenuItem.
     */
    fun setEnabled(enabled: Boolean): UmuIconFontItem {
        this.enabled = enabled
        return this
    }

    fun getIcon(): UmuIconFont? {
        return icon
    }


    fun getMenuItem(): MenuItem? {
        return menuItem
    }
}
