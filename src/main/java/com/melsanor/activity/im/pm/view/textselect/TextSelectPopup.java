/*
 * Text selection and action menu for a chat bubble's TextView. The constructor builds the menu row
 * or column from the Builder's items into a non-focusable PopupWindow and takes over the
 * TextView's long-click, touch and, when set up as clickable, click listeners. A long press
 * highlights the whole text with a BackgroundColorSpan and shows the menu above it; a long press
 * while the menu is showing closes it and calls onMenuRequested. Every dismissal, however caused,
 * goes through clearSelection, which removes the highlight. A tap that lands on a URLSpan while
 * the menu is closed is reported through onLinkClick.
 */
package com.melsanor.activity.im.pm.view.textselect;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.density.DensityUtil;

/**
 * Text selection on a chat bubble: a long press selects the whole text and shows a menu of
 * actions (copy, select all...) above the text, a second long press asks for the message menu,
 * and a tap on a link reports the link.
 */
public class TextSelectPopup {

    /**
     * What happens to the selection and the menu.
     */
    public interface SelectListener {
        void onShow();

        void onLinkClick(String url);

        void onDismiss();

        void onTextSelected(CharSequence text);

        void onSelectionCleared();

        void onMenuRequested();

        void onSelectionChanged();

        void onClick(View view);

        void onLongClick(View view);
    }

    /**
     * The bubble's text; its long-click, touch and perhaps click listeners are replaced by the
     * constructor.
     */
    private final TextView textView;
    /**
     * Only the item views are kept here, so setTextColor does not reach the arrow.
     */
    private final List<TextView> itemViews = new ArrayList<>();
    private final LinearLayout menuLayout;
    private final PopupWindow popupWindow;
    private SelectListener selectListener;
    /**
     * The span now highlighting the text, or null when nothing is selected; selectAll and
     * clearSelection keep the two in step.
     */
    private BackgroundColorSpan selectionSpan;

    private TextSelectPopup(Builder builder) {
        this.textView = builder.textView;

        menuLayout = new LinearLayout(textView.getContext());
        // Only orientation 2, the builder's default, gives a horizontal row; every other value
        // stacks the items.
        menuLayout.setOrientation(builder.orientation == 2 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        int padding = DensityUtil.dp2px(textView.getContext(), 10.0F);
        for (Builder.MenuItem item : builder.items) {
            TextView itemView = new TextView(textView.getContext());
            itemView.setText(item.text);
            itemView.setTextSize(builder.textSize);
            itemView.setPadding(padding, padding, padding, padding);
            itemView.setGravity(Gravity.CENTER);
            itemView.setOnClickListener(v -> {
                item.action.run();
                // autoDismiss is read from the builder at each click rather than copied, so the
                // builder's value at click time decides whether the menu closes.
                if (builder.autoDismiss) {
                    dismiss();
                }
            });
            itemViews.add(itemView);
            menuLayout.addView(itemView);
        }
        // The arrow is added after all items, so it ends the row or column, and it takes no
        // clicks.
        if (builder.showArrow) {
            TextView arrow = new TextView(textView.getContext());
            arrow.setText("\u25BE");
            arrow.setGravity(Gravity.CENTER);
            menuLayout.addView(arrow);
        }

        // The last argument makes the window non-focusable, so the TextView and the rest of the
        // screen keep input focus while the menu shows.
        popupWindow = new PopupWindow(menuLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(builder.cancelOnTouchOutside);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.DKGRAY));
        // Hooking clearSelection to the window's dismissal clears the highlight on every path that
        // closes the menu: an item with autoDismiss, a touch outside, dismiss(), or a second long
        // press.
        popupWindow.setOnDismissListener(this::clearSelection);

        // Returning true uses up the long press, so the TextView fires no click after it.
        textView.setOnLongClickListener(v -> {
            if (selectListener != null) {
                selectListener.onLongClick(v);
            }
            // A second long press on selected text asks for the message's own menu.
            if (popupWindow.isShowing()) {
                dismiss();
                if (selectListener != null) {
                    selectListener.onMenuRequested();
                }
            } else {
                selectAll();
            }
            return true;
        });
        // On a finger lift with the menu closed, a tap on a link is reported and returns true,
        // which keeps the TextView from handling that event. Other events return false and go on
        // to the TextView's own handling.
        textView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP && !popupWindow.isShowing()) {
                String url = findLink(event);
                if (url != null && selectListener != null) {
                    selectListener.onLinkClick(url);
                    return true;
                }
            }
            return false;
        });
        // Without this flag no click listener is set here, and plain taps never reach onClick.
        if (builder.clickable) {
            textView.setOnClickListener(v -> {
                if (selectListener != null) {
                    selectListener.onClick(v);
                }
            });
        }
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Swaps the window's background drawable for a flat color, replacing the dark gray set in the
     * constructor.
     */
    public void setBackgroundColor(int color) {
        popupWindow.setBackgroundDrawable(new ColorDrawable(color));
    }

    public void setTextColor(int color) {
        for (TextView itemView : itemViews) {
            itemView.setTextColor(color);
        }
    }

    /**
     * Selects the whole text and shows the menu above it.
     */
    public void selectAll() {
        CharSequence text = textView.getText();
        // Empty text selects nothing and shows no menu.
        if (text.length() == 0) {
            return;
        }
        // Text that is not already a Spannable is wrapped and set back as SPANNABLE below, so that
        // getText later returns the same Spannable and clearSelection can remove the span from it.
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        // An earlier highlight is removed first, so repeated calls leave only one selection span
        // on the text.
        if (selectionSpan != null) {
            spannable.removeSpan(selectionSpan);
        }
        selectionSpan = new BackgroundColorSpan(0x553F8CFF);
        // The span covers the whole text, from 0 to its length, and EXCLUSIVE_EXCLUSIVE keeps it
        // from growing over text inserted at either end.
        spannable.setSpan(selectionSpan, 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (spannable != text) {
            textView.setText(spannable, TextView.BufferType.SPANNABLE);
        }
        if (selectListener != null) {
            // The listener always gets the whole text, as a plain String, since this class selects
            // nothing smaller.
            selectListener.onTextSelected(text.toString());
            selectListener.onSelectionChanged();
        }
        if (!popupWindow.isShowing()) {
            // The menu has not been laid out yet, so it is measured here to learn its height for
            // the offset.
            menuLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // A drop-down sits below the anchor, so the y offset moves it up by the text's height
            // and the menu's own height. With text 120 px high and a menu 80 px high the offset is
            // -200, which places the menu just above the text's top.
            popupWindow.showAsDropDown(textView, 0, -textView.getHeight() - menuLayout.getMeasuredHeight());
            // onShow fires only when the menu actually opens, not when the selection is redone on
            // a menu that is already open.
            if (selectListener != null) {
                selectListener.onShow();
            }
        }
    }

    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void clearSelection() {
        CharSequence text = textView.getText();
        // The span is removed only while the text is still a Spannable, and onSelectionCleared
        // fires only when a selection existed; onDismiss below fires on every dismissal.
        if (selectionSpan != null && text instanceof Spannable) {
            ((Spannable) text).removeSpan(selectionSpan);
            selectionSpan = null;
            if (selectListener != null) {
                selectListener.onSelectionCleared();
            }
        }
        if (selectListener != null) {
            selectListener.onDismiss();
        }
    }

    private String findLink(MotionEvent event) {
        if (!(textView.getText() instanceof Spanned) || textView.getLayout() == null) {
            return null;
        }
        // Touch coordinates are moved into the text layout's space by removing the total padding
        // and adding the scroll. For example, x = 50 with 12 px of left padding and no scroll
        // becomes 38.
        int x = (int) event.getX() - textView.getTotalPaddingLeft() + textView.getScrollX();
        int y = (int) event.getY() - textView.getTotalPaddingTop() + textView.getScrollY();
        int line = textView.getLayout().getLineForVertical(y);
        int offset = textView.getLayout().getOffsetForHorizontal(line, x);
        // A zero-width range at the offset returns the link spans that cover that character; when
        // several overlap, the first one returned is used.
        URLSpan[] links = ((Spanned) textView.getText()).getSpans(offset, offset, URLSpan.class);
        return links.length > 0 ? links[0].getURL() : null;
    }

    public static class Builder {
        private final TextView textView;
        private final List<MenuItem> items = new ArrayList<>();
        /**
         * Defaults are a 14 sp text size, closing on an outside touch, an arrow shown, no click
         * forwarding, closing after each item, and a horizontal row.
         */
        private float textSize = 14.0F;
        private boolean cancelOnTouchOutside = true;
        private boolean showArrow = true;
        private boolean clickable;
        private boolean autoDismiss = true;
        private int orientation = 2;

        public Builder(TextView textView) {
            this.textView = textView;
        }

        /** Size of the menu items' text in sp. */
        public Builder setTextSize(float textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
            this.cancelOnTouchOutside = cancelOnTouchOutside;
            return this;
        }

        public Builder setShowArrow(boolean showArrow) {
            this.showArrow = showArrow;
            return this;
        }

        /** Whether plain taps on the text reach the listener's onClick. */
        public Builder setClickable(boolean clickable) {
            this.clickable = clickable;
            return this;
        }

        /** Whether the menu closes after an item ran. */
        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        /** 2 lays the menu items out in a row, any other value in a column. */
        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * @param icon not shown by this menu, which lists text items only
         */
        public Builder addItem(int icon, String text, Runnable action) {
            // The icon is dropped and each call adds a new item, so items with the same text
            // appear more than once.
            items.add(new MenuItem(text, action));
            return this;
        }

        public TextSelectPopup build() {
            return new TextSelectPopup(this);
        }

        private static class MenuItem {
            final String text;
            final Runnable action;

            MenuItem(String text, Runnable action) {
                this.text = text;
                this.action = action;
            }
        }
    }
}
