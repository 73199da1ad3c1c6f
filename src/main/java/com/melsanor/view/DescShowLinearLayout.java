/*
 * Shows a read-only description either as a collapsible text block inflated from one of four
 * layouts chosen by the type attribute, or as a foldable web view holding rich text loaded from
 * the network. setData records the item and title, switches to the matching view, then either
 * fills the text directly or starts loadFullText, whose success hands the result to updateContent.
 * switchContent removes the view of the other mode, so inflatedView and webView are never both
 * attached. GroupInfo items hide the text block when it would be empty.
 */
package com.melsanor.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.MultiMedia;
import com.melsanor.model.RichTextParent;
import com.melsanor.support.ui.CollapseTextView;
import com.melsanor.view.webview.MultiStateFoldedWebView;

import app.resource.LanguageResources;

import app.net.NetworkCallback;

import app.density.DensityUtil;

public class DescShowLinearLayout extends LinearLayout implements View.OnClickListener {
    private View inflatedView;
    private CollapseTextView collapseTextView;
    private MultiStateFoldedWebView webView;

    /**
     * Selects the inflated layout (1, 2, 3 or the default), and type 3 also removes the web view's
     * vertical margins.
     */
    private int type;
    private boolean collapsible;
    private int collapseLine;

    /**
     * Current item; load callbacks compare against it by reference to ignore responses for an item
     * that has since been replaced.
     */
    private RichTextParent parent;
    private boolean richText;
    private String title;
    /**
     * Read only when the web view is first created, so it must be set before the first rich-text
     * setData to take effect.
     */
    private boolean webViewShowArrow = true;

    public DescShowLinearLayout(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public DescShowLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public DescShowLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    private void loadFullText() {
        if (parent == null) {
            return;
        }

        final RichTextParent item = parent;
        HttpRequestData.getMultimediaFullTextInfo((Activity) getContext(), parent.multiMediaId, new NetworkCallback<MultiMedia>() {
            @Override
            public void onSuccess(boolean fromCache, MultiMedia entry) {
                if (item != parent) {
                    return;
                }
                // Empty full text falls back to plain-text mode using the item's desc; non-empty
                // text is shown as rich text.
                boolean isEmpty = TextUtils.isEmpty(entry.content);
                updateContent(!isEmpty, !isEmpty ? entry.content : parent.desc, title);
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                // Errors are shown only for the current item and only if the web view was created
                // successfully.
                if (item == parent && webView != null) {
                    webView.showError();
                }
            }

            @Override
            public void onStart() {
                // Shows the loading state on the web view that setData attached before starting
                // the load.
                if (webView != null) {
                    webView.showLoading();
                }
            }

            @Override
            public void onFinish() {

            }

        });
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.DescShowLinearLayout, defStyle, 0);

        try {
            // Defaults: type 0, collapsible true, three collapsed lines.
            type = a.getInt(R.styleable.DescShowLinearLayout_type, 0);
            collapsible = a.getBoolean(R.styleable.DescShowLinearLayout_collapsible, true);
            collapseLine = a.getInt(R.styleable.DescShowLinearLayout_collapseLine, 3);
        } finally {
            a.recycle();
        }
    }

    /**
     * If rich text, use webView.
     * Otherwise, use collapseTextView.
     */
    private void switchContent(String title, boolean richText) {
        // Ensures only the view for the requested mode is attached, building it lazily and
        // discarding the other mode's view.
        if (richText) {

            // 富文本
            // Destroy collapse text view
            if (inflatedView != null) {
                removeView(inflatedView);
                collapseTextView = null;
                inflatedView = null;
            }

            // The web view is built once; an exception during creation is printed and leaves
            // webView null, which later code checks before use.
            if (webView == null) {
                try {
                    Context context = getContext();
                    MultiStateFoldedWebView foldedWebView = new MultiStateFoldedWebView(context);
                    foldedWebView.setMinimumHeight(DensityUtil.dpToPx(context, 160));

                    LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

                    // Without the arrow the web view gets a fixed 160dp height instead of wrapping
                    // its content.
                    if (webViewShowArrow == false) {
                        lp = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 160));
                    }

                    int margin = 0;

                    Resources res = getResources();
                    // Horizontal margins are always spacing_normal; vertical margins are
                    // spacing_small except for type 3, which gets 0.
                    if (type != 3) {
                        margin = res.getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_small);
                    }

                    int padding = res.getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_normal);
                    lp.setMarginStart(padding);
                    lp.setMarginEnd(padding);
                    lp.topMargin = lp.bottomMargin = margin;
                    addView(foldedWebView, lp);

                    foldedWebView.setOnNoDataClickListener(() -> loadFullText());
                    webView = foldedWebView;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        } else {

            // 文本
            if (webView != null) {
                removeView(webView);
                webView = null;
            }

            if (inflatedView == null) {
                int layoutRes;
                switch (type) {
                    case 1:
                        layoutRes = R.layout.partical_desc_show_pure_tiny_session;
                        break;
                    case 2:
                        layoutRes = R.layout.partical_desc_show_pure_imgtxt_session;
                        break;
                    case 3:
                        layoutRes = R.layout.partical_desc_show_group;
                        break;
                    default:
                        layoutRes = R.layout.partical_desc_show_pure_normal_session;
                        break;
                }

                // Inflated without a root; layout params are supplied at addView.
                View inflated = LayoutInflater.from(getContext()).inflate(layoutRes, null);

                // Every layout must provide tv_desc; the arrow image and arrow text views are
                // optional.
                CollapseTextView collapseTextView = (CollapseTextView) inflated.findViewById(R.id.tv_desc);

                View arrowImageView = inflated.findViewById(R.id.iv_session_content_arrow);
                if (arrowImageView != null) {
                    collapseTextView.setArrow(arrowImageView);
                }

                TextView arrowTextView = (TextView) inflated.findViewById(R.id.tv_desc_arrow);
                if (arrowTextView != null) {
                    arrowTextView.setText(LanguageResources.getString(com.library.base.R.string.expand));
                    // Keeps the arrow label in step with the collapsed state; taps on it are
                    // handled in onClick.
                    collapseTextView.setOnArrowShowListener(new CollapseTextView.OnArrowShowListener() {

                        @Override
                        public void onCollapsedChanged(boolean collapsed) {
                            arrowTextView.setText(collapsed ? LanguageResources.getString(com.library.base.R.string.expand)
                                    : LanguageResources.getString(com.library.base.R.string.collapse));
                        }

                        @Override
                        public void onArrowVisibilityChanged(boolean isShow) {
                        }

                    });
                    arrowTextView.setOnClickListener(this);
                }

                collapseTextView.setCollapseLine(collapseLine);
                collapseTextView.setCollapsible(collapsible);

                LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                addView(inflated, lp);

                this.collapseTextView = collapseTextView;
                inflatedView = inflated;
            }

            // Runs on every call, not only after inflation, but sets the title only for type 1 and
            // only when non-empty.
            if (type == 1 && !TextUtils.isEmpty(title)) {
                TextView tv = (TextView) inflatedView.findViewById(R.id.tv_description_title);
                if (tv != null) {
                    tv.setText(title);
                }
            }

        }
    }

    /**
     * Calls switchContent again because a fetched result can change the mode, e.g. empty full text
     * falls back to plain text.
     */
    private void updateContent(boolean richText, String content, String title) {
        switchContent(title, richText);

        if (richText) {
            // 富文本
            if (inflatedView != null) {
                inflatedView.setVisibility(GONE);
            }
            if (webView != null) {
                webView.setVisibility(VISIBLE);

                // Empty content is not loaded, leaving the web view in whatever state it was
                // already in.
                if (!TextUtils.isEmpty(content)) {
                    webView.loadContent(content, object -> {
                        if (webView != null) {
                            webView.showContent();
                        }
                    });
                }
            }
        } else {
            // 文本
            if (inflatedView != null) {
                inflatedView.setVisibility(VISIBLE);
            }
            if (webView != null) {
                webView.setVisibility(GONE);
            }
            // Content is trimmed before display, so it must be non-null here.
            collapseTextView.setText(content.trim());
        }

        // 群的需要单独判断
        if (parent instanceof GroupInfo) {
            if (inflatedView != null) {
                // For groups the text block stays hidden in rich-text mode or when the text is
                // empty.
                inflatedView.setVisibility(richText || TextUtils.isEmpty(collapseTextView.getText()) ? GONE : VISIBLE);
            }
        }
    }

    // Public
    public void setData(RichTextParent item, String title) {
        // A null item is ignored, and the previously shown content stays.
        if (item == null) {
            return;
        }

        parent = item;
        this.title = title;
        richText = item.isRichText();
        // Switching first means the web view exists when the load reports its start.
        switchContent(title, richText);

        if (richText) {
            loadFullText();
        } else {
            updateContent(false, item.desc, title);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_desc_arrow) {
            // Each tap on the arrow label flips the collapsed state.
            collapseTextView.setCollapsed(!collapseTextView.isCollapsed());
        }
    }

    public void setWebViewShowArrow(boolean webViewShowArrow) {
        this.webViewShowArrow = webViewShowArrow;
    }
}
