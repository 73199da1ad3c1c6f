/*
 * Switches a frame between four displays (content, loading, empty and error) by toggling the
 * visibility of its children. Each show method sets the state field and calls updateState, which
 * notifies the listener and then makes one display visible and hides the rest. updateState does
 * nothing until the layout has finished inflating or has been given a content view. The loading,
 * empty and error views are inflated from library layouts when first needed, unless they are
 * supplied through the setters or the pre-views. Each one is added as a full-size child, with any
 * extra top and bottom padding. Subclasses can adjust each view through the onXxxAdded hooks,
 * which run just before the view is added.
 */
package com.melsanor.business.widget.recycle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsanor.support.ui.R;

public class MultiStateLayout extends FrameLayout {

    public interface OnStateChangeListener {
        void onStateChanged(int newState);
    }

    /**
     * State codes stored in state and passed to OnStateChangeListener; updateState matches only
     * these four, so any other value leaves every visibility as it was.
     */
    public static final int STATE_CONTENT = 0;
    public static final int STATE_PROGRESS = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 3;

    protected View contentView;

    protected View emptyView;
    private String emptyText;
    private int emptyIcon;

    /**
     * Views kept by setPreEmptyView and setPreErrorView; while the matching state view is still
     * null, showEmptyView and showErrorView install these instead of inflating the default layout.
     */
    protected View preEmptyView;
    protected View preErrorView;

    protected View errorView;
    private String errorText;
    private int errorIcon;

    private ViewGroup progressBar;

    /**
     * Number of children present when inflation finished; used only when no content view was set,
     * so that just those original children are toggled as content and the state views added later
     * are left out.
     */
    private int childCount;
    /**
     * Added on top of a state view's own padding when it is installed, e.g. a padding top of 8
     * plus an extra 16 gives 24; values of zero or less leave the padding untouched.
     */
    protected int extraPaddingTop;
    protected int extraPaddingBottom;
    private OnStateChangeListener stateChangeListener;

    protected int state = STATE_CONTENT;

    /**
     * Set by onFinishInflate or setContentView; until then updateState returns at once, so show
     * calls made earlier only record the state.
     */
    private boolean inflated;

    public MultiStateLayout(Context context) {
        super(context);
    }

    public MultiStateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Without an explicit content view, this hides each of the first childCount children instead;
     * if childCount is zero, nothing is hidden.
     */
    private void hideContent() {
        if (contentView != null) {
            contentView.setVisibility(GONE);
        } else if (childCount != 0) {
            for (int i = 0; i < childCount; i++) {
                getChildAt(i).setVisibility(GONE);
            }
        }
    }

    private void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
    }

    private void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
    }

    private void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
    }

    private void revealContent() {
        if (contentView != null) {
            contentView.setVisibility(VISIBLE);
        } else if (childCount != 0) {
            for (int i = 0; i < childCount; i++) {
                getChildAt(i).setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The first call installs the error view (the pre-view or the inflated default), and
     * setErrorView hides it unless state is STATE_ERROR; only later calls need to set VISIBLE
     * here.
     */
    private void showErrorView() {
        if (errorView == null) {
            setErrorView(preErrorView == null
                    ? (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.widget_error_view, null)
                    : preErrorView);
        } else {
            errorView.setVisibility(VISIBLE);
        }
    }

    /**
     * A newly inflated progress layout is added visible by setProgressBar, so only an existing one
     * needs its visibility set.
     */
    private void showProgressBar() {
        if (progressBar == null) {
            ViewGroup progressContainer = (ViewGroup) LayoutInflater.from(getContext())
                    .inflate(R.layout.widget_loading_view, null);
            setProgressBar(progressContainer);
        } else {
            progressBar.setVisibility(VISIBLE);
        }
    }

    /**
     * Hooks that run after padding, text and icon are applied and before the view is added; they
     * are empty by default.
     */
    protected void onEmptyViewAdded(View view) {
    }

    protected void onErrorViewAdded(View errorContainer) {
    }

    protected void onProgressBarAdded(ViewGroup progressBar) {
    }

    public View getContentView() {
        return contentView;
    }

    public void showContent() {
        state = STATE_CONTENT;
        updateState();
    }

    public void showEmpty() {
        state = STATE_EMPTY;
        updateState();
    }

    /**
     * just show emptyView
     */
    public void showEmptyView() {
        // Unlike showEmpty, this neither changes state nor notifies the listener; a newly
        // installed empty view stays visible because setEmptyView does not hide it.
        if (emptyView == null) {
            setEmptyView(preEmptyView == null
                    ? (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.widget_empty_view, null)
                    : preEmptyView);
        } else {
            emptyView.setVisibility(VISIBLE);
        }
    }

    public void showError() {
        state = STATE_ERROR;
        updateState();
    }

    public void showLoading() {
        state = STATE_PROGRESS;
        updateState();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflated = true;
        // childCount is taken here, before updateState can add a progress, empty or error view, so
        // those views never count as content.
        if (contentView == null) {
            childCount = getChildCount();
        }
        updateState();
    }

    protected void updateState() {
        if (!inflated) {
            return;
        }

        // The listener is told before any visibility changes, and on every update, even when the
        // state is unchanged.
        if (stateChangeListener != null) {
            stateChangeListener.onStateChanged(state);
        }

        if (state == STATE_CONTENT) {
            hideProgressBar();
            revealContent();
            hideEmptyView();
            hideErrorView();
        }

        else if (state == STATE_PROGRESS) {
            showProgressBar();
            hideContent();
            hideEmptyView();
            hideErrorView();
        }

        else if (state == STATE_EMPTY) {
            hideProgressBar();
            hideContent();
            showEmptyView();
            hideErrorView();
        }

        else if (state == STATE_ERROR) {
            hideProgressBar();
            hideContent();
            hideEmptyView();
            showErrorView();
        }
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Marking the layout ready here lets a content view set in code work without XML inflation
        // and apply the current state at once.
        inflated = true;
        updateState();
    }

    public void setEmptyIcon(int emptyIcon) {
        this.emptyIcon = emptyIcon;
        if (emptyView != null) {
            ImageView icon = emptyView.findViewById(R.id.iv_empty);
            if (icon != null) {
                // An icon resource of 0 hides the icon instead of clearing it.
                if (this.emptyIcon != 0) {
                    icon.setImageResource(this.emptyIcon);
                    icon.setVisibility(VISIBLE);
                } else {
                    icon.setVisibility(GONE);
                }
            }
        }
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
        // A null text is still stored but leaves the text of the current view unchanged.
        if (emptyView != null && emptyText != null) {
            TextView text = emptyView.findViewById(R.id.tv_empty);
            if (text != null) {
                text.setText(emptyText);
            }
        }
    }

    public void setEmptyView(View emptyView) {
        if (emptyView == null) {
            return;
        }

        // Removing the previous empty view keeps only one of them as a child at a time.
        if (this.emptyView != null) {
            removeView(this.emptyView);
        }

        this.emptyView = emptyView;
        if (extraPaddingTop > 0 || extraPaddingBottom > 0) {
            emptyView.setPaddingRelative(emptyView.getPaddingStart(), emptyView.getPaddingTop() + extraPaddingTop,
                    emptyView.getPaddingEnd(), emptyView.getPaddingBottom() + extraPaddingBottom);
        }

        // Text and icon stored earlier are reapplied to the new view when it contains tv_empty or
        // iv_empty; a view without these ids is added as it is.
        if (emptyText != null) {
            TextView emptyText = emptyView.findViewById(R.id.tv_empty);
            if (emptyText != null) {
                emptyText.setText(this.emptyText);
            }
        }

        ImageView icon = emptyView.findViewById(R.id.iv_empty);
        if (icon != null) {
            if (emptyIcon != 0) {
                icon.setImageResource(emptyIcon);
                icon.setVisibility(VISIBLE);
            } else {
                icon.setVisibility(GONE);
            }
        }

        onEmptyViewAdded(emptyView);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Only stored; it takes effect the next time setErrorView installs a view.
     */
    public void setErrorIcon(int errorIcon) {
        this.errorIcon = errorIcon;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
        if (errorView != null && errorText != null) {
            TextView text = errorView.findViewById(R.id.tv_error);
            if (text != null) {
                text.setText(errorText);
            }
        }
    }

    /**
     * Resolves the string resource id and passes the text to the String overload.
     */
    public void setErrorText(int errorText) {
        setErrorText(getContext().getString(errorText));
    }

    public void setErrorView(View errorView) {
        if (errorView == null) {
            return;
        }

        if (this.errorView != null) {
            removeView(this.errorView);
        }

        this.errorView = errorView;
        if (extraPaddingTop > 0 || extraPaddingBottom > 0) {
            errorView.setPaddingRelative(errorView.getPaddingStart(), errorView.getPaddingTop() + extraPaddingTop,
                    errorView.getPaddingEnd(), errorView.getPaddingBottom() + extraPaddingBottom);
        }

        if (errorText != null) {
            TextView errorText = (TextView) errorView.findViewById(R.id.tv_error);
            if (errorText != null) {
                errorText.setText(this.errorText);
            }
        }

        ImageView icon = errorView.findViewById(R.id.iv_error);
        if (icon != null) {
            if (errorIcon != 0) {
                icon.setImageResource(errorIcon);
                icon.setVisibility(VISIBLE);
            } else {
                icon.setVisibility(GONE);
            }
        }

        onErrorViewAdded(errorView);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Keeps a newly installed error view hidden unless the layout is currently in the error
        // state.
        if (state != STATE_ERROR) {
            hideErrorView();
        }
    }

    public void setOnStateChangeListener(OnStateChangeListener stateChangeListener) {
        this.stateChangeListener = stateChangeListener;
    }

    /**
     * Installs the view at once as the empty view and hides it; it is also remembered as
     * preEmptyView for showEmptyView.
     */
    public void setPreEmptyView(View emptyView) {
        preEmptyView = emptyView;
        setEmptyView(emptyView);
        emptyView.setVisibility(GONE);
    }

    /**
     * Only stored; the view is installed the first time showErrorView runs while there is no error
     * view.
     */
    public void setPreErrorView(ViewGroup preErrorView) {
        this.preErrorView = preErrorView;
    }

    /**
     * Unlike setErrorView, this leaves the added progress container visible whatever the current
     * state is.
     */
    public void setProgressBar(ViewGroup progressBar) {
        if (progressBar == null) {
            return;
        }

        if (this.progressBar != null) {
            removeView(this.progressBar);
        }

        this.progressBar = progressBar;
        if (extraPaddingTop > 0 || extraPaddingBottom > 0) {
            progressBar.setPaddingRelative(progressBar.getPaddingStart(), progressBar.getPaddingTop() + extraPaddingTop,
                    progressBar.getPaddingEnd(), progressBar.getPaddingBottom() + extraPaddingBottom);
        }

        onProgressBarAdded(progressBar);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    }
}
