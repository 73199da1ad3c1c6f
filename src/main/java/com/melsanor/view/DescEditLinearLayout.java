/*
 * Builds a titled description editor that shows either a plain text field or, for rich text, a web
 * view of full content fetched from the network plus an edit button. init reads the styled
 * attributes, adds the title row and a fixed-height white input area, then calls setContent(null)
 * so a plain editor exists from the start. setContent picks the mode from the given
 * RichTextParent, and createViews lazily builds only the views that mode needs, so after a switch
 * the layout can hold both an editor and a web view. Confirming the edit dialog sets edited, after
 * which the getters read the trimmed editor text instead of the loaded values.
 */
package com.melsanor.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.library.util.TouchDelegateUtil;
import com.melsanor.R;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.MultiMedia;
import com.melsanor.model.RichTextParent;
import com.melsanor.support.framework.util.FontSizeManager;
import com.melsanor.support.ui.widget.UMUEditText;
import com.melsanor.util.ThemeUtil;
import com.melsanor.view.webview.MultiStateWebView;

import app.resource.LanguageResources;

import app.net.NetworkCallback;

import app.dialog3.DialogHelper;

import app.density.DensityUtil;

import app.callbacks.ValueCallback2;

/**
 * Implements OnClickListener only to handle taps on the rich-text edit button.
 */
public class DescEditLinearLayout extends LinearLayout implements View.OnClickListener {

    private TextView titleView;
    private TextView editView;
    private UMUEditText editText;
    private RelativeLayout inputLayout;
    private LinearLayout titleLayout;
    private MultiStateWebView webView;

    /**
     * 原始内容
     */
    private String desc;
    /**
     * Value returned by getContent while rich text is unedited: the fetched full text, or desc for
     * a plain item.
     */
    private String content;

    /**
     * Full text from the last successful fetch; null when the response carried no entry.
     */
    private String mediaContent;
    /**
     * edited becomes true only after the edit dialog is confirmed and is reset by setContent;
     * richText decides which views createViews builds.
     */
    private boolean edited, richText;
    /**
     * Item currently shown; load callbacks compare against it by reference to drop responses for
     * an item that has since been replaced.
     */
    private RichTextParent richTextParent;

    private CharSequence title;
    private CharSequence hint;

    private Drawable drawableLeft;
    private int drawablePadding;
    private View.OnClickListener contentClickListener;

    /**
     * Pixel sizes read once in init, before setContent, so createViews can rely on them.
     */
    private int smallSpacing, normalSpacing, tinySpacing;

    public DescEditLinearLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public DescEditLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public DescEditLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Does nothing without an item; otherwise fetches the full text by multiMediaId and drives the
     * web view through its loading, error, empty and content states.
     */
    private void loadFullText() {
        if (richTextParent == null) {
            return;
        }

        final RichTextParent item = richTextParent;
        // The cast means this view must be created with an Activity context or a
        // ClassCastException is thrown.
        HttpRequestData.getMultimediaFullTextInfo((Activity) getContext(), richTextParent.multiMediaId, new NetworkCallback<MultiMedia>() {
            @Override
            public void onSuccess(boolean fromCache, MultiMedia entry) {
                // A response for an older item is ignored, so it cannot overwrite the content of
                // the one now shown.
                if (item != richTextParent) {
                    return;
                }
                if (entry == null) {
                    mediaContent = null;
                } else {
                    mediaContent = entry.content;
                }
                // content follows the fetched value, so getContent returns null when the entry is
                // missing or has no content.
                content = mediaContent;

                boolean isEmpty = TextUtils.isEmpty(content);
                if (isEmpty) {
                    webView.showEmpty();
                } else {
                    // The web view switches to its content state only once loading reports back
                    // through this callback.
                    webView.loadContent(content, new ValueCallback2() {
                        @Override
                        public void callback(Object object) {
                            webView.showContent();
                        }
                    });
                }

            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                if (item != richTextParent) {
                    return;
                }
                webView.showError();
            }

            @Override
            public void onStart() {
                webView.showLoading();
            }

            @Override
            public void onFinish() {

            }

        });
    }

    /**
     * Attributes are read inside try so the TypedArray is recycled even if a lookup throws.
     */
    private void init(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.DescEditLinearLayout, defStyle, 0);

        try {
            hint = a.getText(R.styleable.DescEditLinearLayout_hint);
            title = a.getText(R.styleable.DescEditLinearLayout_descTitle);

            drawableLeft = a.getDrawable(R.styleable.DescEditLinearLayout_android_drawableLeft);
            // drawablePadding defaults to 0, so without the attribute the text starts right after
            // the 20dp icon.
            drawablePadding = a.getDimensionPixelSize(R.styleable.DescEditLinearLayout_android_drawablePadding, 0);

        } finally {
            a.recycle();
        }

        setOrientation(LinearLayout.VERTICAL);


        Resources res = getResources();
        smallSpacing = res.getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_small);
        normalSpacing = res.getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_normal);
        tinySpacing = res.getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_tiny);

        if (titleLayout == null) {
            titleLayout = new LinearLayout(context);
            titleLayout.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            llp.setMarginStart(normalSpacing);
            llp.setMarginEnd(0);
            llp.topMargin = 0;
            llp.bottomMargin = 0;
            addView(titleLayout, llp);
        }
        if (titleView == null) {
            titleView = new TextView(context);
            titleView.setLineSpacing(0, 1.2f);
            titleView.setTextColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text1));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(com.melsanor.support.ui.R.dimen.font_size_14));
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }

            // Zero width with weight 1 lets the title take whatever space remains once createViews
            // appends the edit button to the same row.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
            llp.weight = 1;
            llp.topMargin = llp.bottomMargin = context.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_small);
            titleLayout.addView(titleView, llp);
        }

        if (inputLayout == null) {
            inputLayout = new RelativeLayout(context);
            inputLayout.setBackgroundColor(Color.WHITE);

            // Height is 160dp scaled by the font-size factor; e.g. at a density of 2, 160dp is
            // 320px, and a scale of 1.25 would give 400px.
            int height = (int) (DensityUtil.dpToPx(context, 160) * FontSizeManager.getScale(0.8f));
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
            addView(inputLayout, lp);
        }

        // Starting in plain mode guarantees editText exists right after construction, which
        // addTextWatcher, showTextEditor and the getters depend on even later in rich-text mode.
        setContent(null);
    }

    /**
     * Create webView, editText, and editView.
     */
    private void createViews() {
        Context context = getContext();
        Resources res = getResources();

        // The edit button exists only in rich-text mode, is created once, and starts visible only
        // when the layout is enabled.
        if (editView == null && richText) {
            editView = new TextView(context);
            editView.setTextColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.SubColor));
            editView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(com.melsanor.support.ui.R.dimen.font_size_14));
            editView.setBackgroundResource(ThemeUtil.getBackgroundRes(context));

            editView.setPaddingRelative(smallSpacing, tinySpacing, smallSpacing, tinySpacing);
            editView.setText(LanguageResources.getString(R.string.Edit));

            LinearLayout.LayoutParams llp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleLayout.addView(editView, llp);

            // Enlarges the button's touch area by smallSpacing on every side without changing its
            // drawn size.
            TouchDelegateUtil.expandViewTouchDelegate(editView, smallSpacing, smallSpacing, smallSpacing, smallSpacing);

            editView.setOnClickListener(this);
            editView.setVisibility(isEnabled() ? View.VISIBLE : View.GONE);
        }

        // Because init runs setContent(null), this branch always runs once during construction;
        // later rich-text items never need to create the editor.
        if (editText == null && !richText) {
            // 创建editText
            editText = new UMUEditText(context);
            // Applies the current enabled state to the new field, since setEnabled may have run
            // before it existed.
            updateEditable();
            if (contentClickListener != null) {
                editText.setOnClickListener(contentClickListener);
            }
            editText.setTextColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text1));
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(com.melsanor.support.ui.R.dimen.font_size_16));
            if (!TextUtils.isEmpty(hint)) {
                editText.setHint(hint);
            }
            editText.setGravity(Gravity.TOP);
            editText.setBackgroundDrawable(null);

            // Without an icon the text gets normalSpacing on both sides; with one, the start
            // padding clears the icon, e.g. smallSpacing 16 + 20dp 40 + drawablePadding 8 = 64px.
            if (drawableLeft == null) {
                int padding = normalSpacing;
                editText.setPaddingRelative(padding, smallSpacing, padding, smallSpacing);
            } else {
                int dp_20 = DensityUtil.dpToPx(context, 20);

                int padding = smallSpacing;
                editText.setPaddingRelative(padding + dp_20 + drawablePadding, padding, normalSpacing, padding);

                ImageView iconImageView = new ImageView(context);
                iconImageView.setImageDrawable(drawableLeft);

                // The icon is a 20dp square at the top start of the input area; it is added before
                // editText, whose background was cleared above.
                RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(dp_20, dp_20);
                rlp.setMarginStart(normalSpacing);
                rlp.topMargin = smallSpacing;
                inputLayout.addView(iconImageView, rlp);
            }

            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            inputLayout.addView(editText, rlp);
        }

        if (webView == null && richText) {
            webView = new MultiStateWebView(context);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            rlp.setMarginStart(normalSpacing);
            rlp.setMarginEnd(normalSpacing);
            rlp.topMargin = rlp.bottomMargin = smallSpacing;
            inputLayout.addView(webView, rlp);

            // Tapping the web view's no-data state retries the full-text load.
            webView.setOnNoDataClickListener(() -> loadFullText());
        }
    }

    /**
     * Hides the rich-text views, shows the editor filled with the original desc, puts the cursor
     * at the end and drops focus so the keyboard does not pop up.
     */
    private void showTextEditor() {
        createViews();
        if (editView != null) {
            editView.setVisibility(GONE);
        }

        editText.setVisibility(VISIBLE);

        if (webView != null) {
            webView.setVisibility(GONE);
        }

        editText.setText(desc);
        editText.setSelection(editText.length());
        editText.clearFocus();
    }

    /**
     * Ties cursor and focusability to isEnabled; safe to call before the editor exists.
     */
    private void updateEditable() {
        if (editText == null) {
            return;
        }

        boolean enable = isEnabled();
        editText.setCursorVisible(enable);
        editText.setFocusable(enable);
        editText.setFocusableInTouchMode(enable);
    }

    //---------------------------------------        Public

    public String getContent() {
        // Unedited rich text returns the fetched content, which stays null until a load succeeds;
        // every other case reads the trimmed editor text.
        if (richText && !edited) {
            return content;
        } else {
            return editText.getText().toString().trim();
        }
    }

    public String getDesc() {
        // Same branch as getContent, but unedited rich text returns the original desc instead of
        // the fetched full text.
        if (richText && !edited) {
            return desc;
        } else {
            return editText.getText().toString().trim();
        }
    }

    /**
     * Returns "1" while rich text is unedited, or when the editor text still equals desc; e.g.
     * desc "abc" with editor "abc" gives "1", and "abd" gives "0". Plain text always gives "0".
     * The editor text here is not trimmed.
     */
    public String getMultiMediaType() {
        if (richText) {
            if (!edited) {
                return "1";
            } else {
                String content = editText.getText().toString();
                // The emptiness check runs first because TextUtils.equals treats null and "" as
                // different, while both count as unchanged here.
                if ((TextUtils.isEmpty(desc) && TextUtils.isEmpty(content))
                        || TextUtils.equals(desc, content)) {
                    return "1";
                }
            }
        }

        return "0";
    }

    /**
     * Attaches only to the plain editor; watchers see text typed after an edit switch, not the web
     * view content.
     */
    public void addTextWatcher(TextWatcher textWatcher) {
        if (editText != null) {
            editText.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the edit button is handled; the listener passed to the dialog turns the rich text
        // into plain editing.
        if (v == editView) {
            DialogHelper.showSimpleDialog((Activity) getContext(),
                    LanguageResources.getString(com.library.base.R.string.note),
                    LanguageResources.getString(R.string.dialog_content_edit_html),
                    LanguageResources.getString(com.library.base.R.string.Cancel),
                    LanguageResources.getString(R.string.Continue_Editing),
                    null,
                    (dialog, whichButton) -> {
                        // edited is set before showTextEditor so the getters and setEnabled treat
                        // the view as plain text from now on.
                        edited = true;
                        editView.setVisibility(GONE);
                        showTextEditor();
                    });
        }
    }

    /**
     * Always resets edited; a null item clears every value and shows an empty plain editor.
     */
    public void setContent(RichTextParent item) {
        richTextParent = item;
        edited = false;
        if (item == null) {
            richText = false;
            desc = null;
            mediaContent = null;
            content = null;
            showTextEditor();
        } else {
            // desc is taken from the item in both modes, so getDesc and the plain editor can fall
            // back to it.
            richText = item.isRichText();
            desc = item.desc;

            if (richText) {
                createViews();
                // editView is non-null here because createViews just ran with richText true.
                editView.setVisibility(isEnabled() ? VISIBLE : GONE);
                if (editText != null) {
                    editText.setVisibility(GONE);
                }
                webView.setVisibility(VISIBLE);
                // The web view is made visible before the fetch so its onStart loading state can
                // be seen.
                loadFullText();
            } else {
                mediaContent = null;
                // For plain items content mirrors desc; the getters still read the editor, which
                // showTextEditor fills with desc.
                content = desc;
                showTextEditor();
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        if (editView != null) {
            // The edit button shows only when enabled, in rich-text mode and not yet edited.
            editView.setVisibility(enabled && richText && !edited ? VISIBLE : GONE);
        }

        updateEditable();
    }

    /**
     * Stored so an editor created later by createViews picks it up; an existing editor is updated
     * at once.
     */
    public void setHint(CharSequence s) {
        hint = s;

        if (editText != null) {
            editText.setHint(s);
        }
    }

    /**
     * Kept for editors created later and applied immediately to the current one.
     */
    public void setOnContentClickListener(View.OnClickListener listener) {
        this.contentClickListener = listener;

        if (editText != null) {
            editText.setOnClickListener(listener);
        }
    }

    /**
     * titleView is created in init, so the new title is always applied immediately.
     */
    public void setTitle(CharSequence s) {
        title = s;

        if (titleView != null) {
            titleView.setText(s);
        }
    }

}
