/*
 * Shows a rich-text description inside a fixed-height multi-state web view that is created on
 * first use and then reused. An empty description switches the view to its empty state; otherwise
 * the text is loaded and the content state is shown once loading reports back.
 */
package com.melsanor.template.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.melsanor.business.widget.recycle.MultiStateLayout;
import com.melsanor.model.RichTextParent;
import com.melsanor.view.webview.MultiStateWebView;

import app.density.DensityUtil;

public class MouldWebView extends LinearLayout {
    private MultiStateWebView webView;

    public MouldWebView(Context context) {
        super(context);
    }

    public MouldWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MouldWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setContent(RichTextParent richTextParent) {
        if (richTextParent == null) {
            return;
        }

        // Created lazily on the first non-null content; if creation throws, the exception is
        // printed and no view is added.
        if (webView == null) {
            try {
                Context context = getContext();
                MultiStateWebView view = new MultiStateWebView(context);
                // Full width and 240dp tall, converted to pixels for this context.
                addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(context, 240.0F)));
                view.setOnNoDataClickListener(() -> {
                });
                webView = view;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Still null only when creation failed above, and then nothing is shown.
        if (webView == null) {
            return;
        }

        if (TextUtils.isEmpty(richTextParent.desc)) {
            webView.showEmpty();
        } else {
            // The field is read again and null-checked inside the callback before the view
            // switches to its content state.
            webView.loadContent(richTextParent.desc, o -> {
                MultiStateLayout multiStateLayout = webView;
                if (multiStateLayout != null) {
                    multiStateLayout.showContent();
                }
            });
        }
    }
}
