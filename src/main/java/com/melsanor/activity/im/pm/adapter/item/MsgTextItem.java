/*
 * Message-list item that shows a text message as a styled bubble with a text-selection popup.
 * findContentViews looks up the text view and builds the popup once, with Copy and Select All
 * actions, and bindContent restyles the bubble and popup by direction and sets the processed text.
 * The popup's listener stores the latest selection in selectedText, which the Copy action reads
 * later, and sends link taps to CourseNavigator. The item registers with the default EventBus when
 * constructed and stays registered until unregisterEventBus is called; any MessageEvent posted
 * meanwhile closes the popup.
 */
package com.melsanor.activity.im.pm.adapter.item;

import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.library.util.StringUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.im.pm.view.textselect.TextSelectPopup;
import com.melsanor.util.ThemeUtil;
import com.melsanor.util.CourseNavigator;

import emoji.TextLimitHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.resource.LanguageResources;

import org.greenrobot.eventbus.ThreadMode;

import app.holder.MessageEvent;

public class MsgTextItem extends MsgBaseItem {
    private TextView contentView;
    private TextSelectPopup textSelectPopup;
    /**
     * Last text reported by onTextSelected; null until a first selection, and kept after dismissal
     * because onDismiss and onSelectionCleared do not reset it.
     */
    private CharSequence selectedText;

    public MsgTextItem(RecyclerView.Adapter adapter, ViewGroup parent) {
        super(adapter, parent);
        // Must be matched by a call to unregisterEventBus; until then the bus holds this item and
        // delivers every MessageEvent to onEventMainThread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.adapter_msg_text;
    }

    @Override
    protected int getBackgroundRes() {
        return isFromOther() ? R.drawable.drawable_ripple_corner_msg_text_left : R.drawable.drawable_ripple_corner_msg_text_right;
    }

    @Override
    protected void findContentViews() {
        contentView = (TextView) findViewById(R.id.tv_content);

        // The select-all lambda reads the textSelectPopup field only when tapped, after build has
        // assigned it, so it can refer to the popup being built here.
        textSelectPopup = new TextSelectPopup.Builder(contentView)
                .setTextSize(18.0F)
                .setCancelOnTouchOutside(true)
                .setShowArrow(false)
                .setClickable(true)
                .setAutoDismiss(true)
                .setOrientation(2)
                .addItem(0, LanguageResources.getString(R.string.Copy), () -> {
                    // Copies the text most recently stored by onTextSelected, then confirms with a
                    // toast.
                    ThemeUtil.copyText(activity, selectedText);
                    ToastUtil.showText(LanguageResources.getString(R.string.copy_success));
                })
                .addItem(0, LanguageResources.getString(R.string.select_all), () -> textSelectPopup.selectAll())
                .build();

        textSelectPopup.setSelectListener(new TextSelectPopup.SelectListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onLinkClick(String url) {
                CourseNavigator.openUrl(activity, url, "");
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onTextSelected(CharSequence text) {
                selectedText = text;
            }

            @Override
            public void onSelectionCleared() {
            }

            @Override
            public void onMenuRequested() {
                showPopupMenu();
            }

            @Override
            public void onSelectionChanged() {
            }

            @Override
            public void onClick(View view) {
            }

            @Override
            public void onLongClick(View view) {
            }
        });
    }

    @Override
    protected void bindContent() {
        boolean isFromOther = isFromOther();
        textSelectPopup.setBackgroundColor(isFromOther ? 0xFF1379D6 : Color.GRAY);
        textSelectPopup.setTextColor(isFromOther ? 0xFFAFE1F4 : 0xFF999999);
        contentView.setTextColor(ContextCompat.getColor(activity, isFromOther ? com.melsanor.support.ui.R.color.Text1 : com.melsanor.support.ui.R.color.White));
        contentView.setBackgroundResource(isFromOther ? R.drawable.shape_msg_left : R.drawable.shape_msg_right);
        contentView.setLinkTextColor(isFromOther ? ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.SubColor) : Color.WHITE);
        String text = data.getContent();
        // replaceLink is called on this same spannable and its return value is not used, so
        // setText shows the object as replaceLink left it.
        SpannableString spannableString = TextLimitHelper.getLimitedText(activity, text, 0.8f, 0, false);
        StringUtil.replaceLink(spannableString, true);
        contentView.setText(spannableString);
    }

    /**
     * Redraws the bound message text.
     */
    public void refresh() {
        // bindContent reads data.getContent(), so refresh does nothing before a message has been
        // bound.
        if (data != null) {
            bindContent();
        }
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Closes the text selection popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final MessageEvent msg) {
        // Runs on the main thread for any MessageEvent, whatever it carries.
        textSelectPopup.dismiss();
    }
}
