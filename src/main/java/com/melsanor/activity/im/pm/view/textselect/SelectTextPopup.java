/*
 * Small action menu for a chat bubble, shown by PopupItemMenu at the anchor view. Items are
 * gathered in the Builder, keyed by their text, in the order they were first added. Each item
 * becomes an icon item or a text item, depending on whether its icon id is 0. A click is matched
 * back to its action by the text the menu reports. show picks the placement from the style: 2 uses
 * showAtAnchor, and any other value showAnchored.
 */
package com.melsanor.activity.im.pm.view.textselect;

import android.view.View;

import com.melsanor.support.ui.popup.PopupItemMenu;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small action menu for a chat bubble (copy, delete...). Style 1 shows it below the bubble,
 * style 2 over it.
 */
public class SelectTextPopup {
    private final View anchor;
    private final PopupItemMenu menu;
    private final int style;

    private SelectTextPopup(Builder builder) {
        anchor = builder.anchor;
        style = builder.style;
        menu = new PopupItemMenu(anchor.getContext());
        // Entries come out in the LinkedHashMap's insertion order, so the menu lists items in the
        // order they were first added.
        for (Map.Entry<String, Item> entry : builder.items.entrySet()) {
            if (entry.getValue().icon != 0) {
                menu.addIconItem(entry.getValue().icon, entry.getKey());
            } else {
                menu.addTextItem(entry.getKey());
            }
        }
        menu.setItemClickListener((item, content) -> {
            // The menu reports the clicked item's text, which is the key into the map; text not in
            // the map runs nothing.
            Item clicked = builder.items.get(content);
            if (clicked != null) {
                clicked.action.run();
            }
        });
    }

    public void show() {
        // Only the exact value 2 selects showAtAnchor; 1, the builder's default, and every other
        // value use showAnchored.
        if (style == 2) {
            menu.showAtAnchor(anchor);
        } else {
            menu.showAnchored(anchor);
        }
    }

    private static class Item {
        final int icon;
        final Runnable action;

        Item(int icon, Runnable action) {
            this.icon = icon;
            this.action = action;
        }
    }

    public static class Builder {
        private final View anchor;
        private final Map<String, Item> items = new LinkedHashMap<>();
        private int style = 1;

        public Builder(View anchor) {
            this.anchor = anchor;
        }

        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        /**
         * @param icon a drawable id, or 0 for a text-only item
         */
        public Builder addItem(int icon, String text, Runnable action) {
            // Items are keyed by text, so adding the same text twice keeps one item, with the
            // later icon and action but in the position of the first.
            items.put(text, new Item(icon, action));
            return this;
        }

        public SelectTextPopup build() {
            return new SelectTextPopup(this);
        }
    }
}
