/*
 * Shows one comment's text in either a plain or a rich-text collapsible view, chosen on each call
 * by setContent. The mode flag set there decides which view isContentCollapsed queries and which
 * one setCollapsed changes, so setContent should be called first.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.support.ui.CollapseTextView;

import spans.SpanTouchListener;

/**
 * <pre>
 * desc   : 评论内容显示项
 * </pre>
 */
public class CommentContentItemView extends LinearLayout {

    private CollapseTextView normalContent;
    private View richTextContainer;
    private CollapseTextView richTextContent;
    /**
     * True when the last setContent call had isJsonContent set; false until then.
     */
    private boolean richTextMode;

    public CommentContentItemView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CommentContentItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommentContentItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(@NonNull Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.partial_comment_content_item, this, true);

        richTextContainer = findViewById(R.id.ll_rich_text);
        normalContent = findViewById(R.id.tv_normal_content);
        richTextContent = findViewById(R.id.tv_rich_text_content);

        // Only the plain view gets the span touch listener here.
        normalContent.setOnTouchListener(new SpanTouchListener());
    }

    public boolean isContentCollapsed() {
        if (richTextMode) {
            return richTextContent.isFitsCollapseLine();
        }
        return normalContent.isFitsCollapseLine();
    }

    public void setContent(boolean isJsonContent, CharSequence content) {
        // The mode is recorded even when the content is empty and the whole item is hidden.
        richTextMode = isJsonContent;
        if (content != null && content.length() > 0) {
            if (isJsonContent) {
                normalContent.setVisibility(GONE);
                richTextContainer.setVisibility(VISIBLE);
                richTextContent.setText(content);
            } else {
                normalContent.setVisibility(VISIBLE);
                richTextContainer.setVisibility(GONE);
                normalContent.setText(content);
            }
        } else {
            // Null or empty content hides this whole item, not just one text view.
            setVisibility(GONE);
        }
    }

    public void setCollapsed(boolean collapsed) {
        if (richTextMode) {
            // Checks the text view's own visibility, while setContent only toggles its container.
            if (richTextContent.getVisibility() == VISIBLE) {
                richTextContent.setCollapsed(collapsed);
            }
        } else {
            if (normalContent.getVisibility() == VISIBLE) {
                normalContent.setCollapsed(collapsed);
            }
        }
    }
}
