/*
 * A multi-state layout whose content is a disabled, non-scrolling WebView stacked above an arrow
 * image. loadContent resets the fold and loads HTML, or shows the empty state for null. Once the
 * page finishes, FoldedWebViewClient reports the scroll range to setContentHeight. If that range
 * exceeds the minimum height, the arrow is shown and the WebView is clipped to the minimum height.
 * Tapping the arrow toggles between full and clipped height, with the arrow's selected state
 * acting as the expanded flag.
 */
package com.melsanor.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.library.util.TouchDelegateUtil;
import com.melsanor.R;
import com.melsanor.business.widget.recycle.MultiStateLayout;
import com.melsanor.util.ThemeUtil;

import richtext.RichTextHelper;

import app.density.DensityUtil;

import app.callbacks.ValueCallback2;
import app.callbacks.VoidCallback;

/**
 * <p>
 * 基于 MultiStateLayout 的可折叠富文本视图：
 * 内容高度超过最小高度时在底部显示一个箭头，点击后展开或折叠
 */
public class MultiStateFoldedWebView extends MultiStateLayout implements View.OnClickListener {

    private WebView webView;
    private RichTextHelper webController;
    private float foldHeight;
    private ImageView arrowView;
    private VoidCallback noDataListener;

    public MultiStateFoldedWebView(Context context) {
        super(context);
        initWebView(context);
    }

    public MultiStateFoldedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public MultiStateFoldedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebView(context);
    }

    @Override
    protected void onProgressBarAdded(ViewGroup progressBar) {
        if (progressBar != null) {
            // The loading placeholder gets the same minimum height as the folded content.
            progressBar.setMinimumHeight(getMinimumHeight());
        }
    }

    @Override
    public void onClick(View v) {
        if (noDataListener != null) {
            noDataListener.callback();
        }
    }

    @Override
    protected void updateState() {
        super.updateState();
        // In states 2 and 3 the whole layout gets the theme background and becomes clickable,
        // forwarding taps to the no-data callback; other states clear both.
        if (state == 2 || state == 3) {
            setBackgroundResource(ThemeUtil.getBackgroundResId(getContext()));
            setOnClickListener(this);
        } else {
            setBackground(null);
            setOnClickListener(null);
        }
    }

    protected void initWebView(Context context) {
        webView = new WebView(context);
        webController = new RichTextHelper(webView);
        webController.setupWebView();
        webView.setVerticalScrollBarEnabled(false);
        webView.setEnabled(false);
        webView.setWebViewClient(new FoldedWebViewClient(this, context));

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams webLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        content.addView(webView, webLp);

        arrowView = new ImageView(getContext());
        LinearLayout.LayoutParams arrowLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        arrowLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        arrowView.setImageResource(R.drawable.icon_arrows_below);
        content.addView(arrowView, arrowLp);

        arrowView.setOnClickListener(v -> {
            // Unselected means folded: expand to wrap content and turn the arrow upside down;
            // selected means expanded: clip back to the minimum height.
            if (!arrowView.isSelected()) {
                arrowView.setSelected(true);
                arrowView.setRotation(180);
                setWebHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                v.setSelected(false);
                arrowView.setRotation(0);
                setWebHeight(getMinimumHeight());
            }
        });

        // resetState reads the WebView's layout params, so it must run after the WebView is added
        // to its parent above.
        resetState();
        setContentView(content);
    }

    public void setOnNoDataClickListener(VoidCallback noDataListener) {
        this.noDataListener = noDataListener;
    }

    public void setContentHeight(float height) {
        // Non-positive and repeated heights are ignored; resetState sets foldHeight back to 0, so
        // a reload reports again.
        if (height <= 0 || height == foldHeight) {
            return;
        }
        foldHeight = height;

        if (arrowView != null) {
            // Example: minimum height 300 px and range 800 show the arrow and clip the WebView to
            // 300; range 200 hides the arrow and leaves it at wrap content.
            if (height > getMinimumHeight()) {
                arrowView.setVisibility(View.VISIBLE);
                // 增大触摸区域
                int touchExtendSize = DensityUtil.dp2px(getContext(), 10.0F);
                // Extends the arrow's touch area by 10 dp on each side.
                TouchDelegateUtil.expandViewTouchDelegate(arrowView, touchExtendSize, touchExtendSize, touchExtendSize, touchExtendSize);

                setWebHeight(getMinimumHeight());
            } else {
                arrowView.setVisibility(View.GONE);
            }
        }
    }

    public void resetState() {
        // Restores the unfolded, arrow-hidden state so a new page starts without the previous
        // fold.
        ViewGroup.LayoutParams lp = webView.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        webView.setLayoutParams(lp);
        arrowView.setRotation(0);
        arrowView.setSelected(false);
        arrowView.setVisibility(View.GONE);
        foldHeight = 0;
    }

    public void setWebHeight(int height) {
        // Height may be WRAP_CONTENT or a pixel value such as the minimum height.
        if (webView != null) {
            ViewGroup.LayoutParams lp = webView.getLayoutParams();
            lp.height = height;
            webView.setLayoutParams(lp);
        }
    }

    public void loadContent(String html, ValueCallback2 callback) {
        // Resetting first means even a null load clears the old fold and arrow.
        resetState();
        if (html == null) {
            showEmpty();
            return;
        }
        webController.loadHtml(html, callback);
    }


    /** The scroll range of the loaded content; the page client folds the view by it. */
    @Override
    protected int computeVerticalScrollRange() {
        // Overriding here makes this protected method callable from FoldedWebViewClient in the
        // same package; the value is View's own.
        return super.computeVerticalScrollRange();
    }
}
