/*
 * Switches between a collapsed title and an expanded ExpandContentView inside a relative layout.
 * Tapping the title shows the content view, hides the title and reports onExpand. The content
 * view's close callback reverses that and reports onClose. The adapter and close-hint text pass
 * through to the content view, and the IExpandContent listener is read on each switch, so it may
 * be set at any time.
 */
package com.melsanor.support.ui.media.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.support.ui.R;

import expand.IExpandContent;

public class ExpandContentFloatContainer extends RelativeLayout {

    private ExpandContentView expandContentView;
    private TextView expandTitleView;
    private IExpandContent contentListener;

    public ExpandContentFloatContainer(Context context) {
        this(context, null);
    }


    /**
     * Returns the expanded view typed as a plain View, so callers can show, hide or measure it
     * without depending on its class.
     */
    public View getExpandContentView() {
        return expandContentView;
    }

    /**
     * Forwards to the content view's RecyclerView; null detaches the current adapter.
     */
    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        if (expandContentView != null) {
            expandContentView.setAdapter(adapter);
        }
    }

    public void setHintCloseText(String text) {
        if (expandContentView != null) {
            expandContentView.setHintCloseText(text);
        }
    }

    public void setHitExpandTitle(String text) {
        Log.d("=====>", "text: " + text);
        if (expandTitleView != null) {
            expandTitleView.setText(text);
        }
    }

    public void setIExpandContent(IExpandContent iExpandContent) {
        this.contentListener = iExpandContent;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    public ExpandContentFloatContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandContentFloatContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ExpandContentFloatContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.ui_expand_content_container_child_layout, this);
        expandContentView = findViewById(R.id.expand_content_view);
        // The layout must provide both ids, because each lookup is dereferenced below without a
        // null check, so a missing one throws during construction.
        expandTitleView = findViewById(R.id.tv_homework_hint_expand);
        // Expand path: the content is made visible and the title hidden before the listener runs,
        // so onExpand sees the switched state.
        expandTitleView.setOnClickListener(v -> {
            if (expandContentView != null) {
                expandContentView.setVisibility(VISIBLE);
            }
            expandTitleView.setVisibility(GONE);
            if (contentListener != null) {
                contentListener.onExpand(v);
            }
        });

        // Registered as the content view's close callback, so tapping the close hint inside it
        // runs this collapse path and reports onClose after the title is visible again.
        expandContentView.setCallback(v -> {
            if (expandContentView != null) {
                expandContentView.setVisibility(GONE);
            }
            expandTitleView.setVisibility(VISIBLE);
            if (contentListener != null) {
                contentListener.onClose(v);
            }
        });
    }
}
