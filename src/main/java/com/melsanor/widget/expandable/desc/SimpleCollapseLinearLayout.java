/*
 * Builds its two children in code: a content text view above an end-aligned toggle text view,
 * stacked in a vertical column. setExpanded switches the content between three lines and no limit
 * and sets the toggle's label. updateToggle runs once after each setContent has been laid out and
 * decides whether the toggle is shown at all. The expanded flag is the only state shared by the
 * toggle's click handler and these methods.
 */
package com.melsanor.widget.expandable.desc;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melsanor.R;

import app.resource.LanguageResources;

/**
 * A description that shows its first {@value #COLLAPSED_LINES} lines with an "Expand" toggle
 * below when it is longer; "Collapse" folds it again. Links (ClickableSpan) in the text work.
 */
public class SimpleCollapseLinearLayout extends LinearLayout {
    public static final int COLLAPSED_LINES = 3;

    private final TextView contentView;
    private final TextView toggleView;
    private boolean expanded;

    public SimpleCollapseLinearLayout(Context context) {
        this(context, null);
    }

    public SimpleCollapseLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleCollapseLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setTextColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text1));
        // This movement method is what routes taps to ClickableSpan links in the content.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(context);
        toggleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        toggleView.setTextColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.SubColor));
        toggleView.setGravity(Gravity.END);
        // Hidden until updateToggle finds that the content needs it.
        toggleView.setVisibility(GONE);
        // The click flips the state but leaves visibility alone, so after collapsing, the toggle
        // stays visible to expand again.
        toggleView.setOnClickListener(v -> setExpanded(!expanded));
        addView(toggleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public CharSequence getContent() {
        return contentView.getText();
    }

    /** New text starts collapsed. */
    public void setContent(CharSequence content) {
        contentView.setText(content);
        // Resetting here applies the three-line limit and the expand label before the new text is
        // laid out.
        setExpanded(false);
        // the line count is known after layout
        contentView.post(this::updateToggle);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        contentView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        toggleView.setText(LanguageResources.getString(expanded ? R.string.collapse : R.string.expand));
    }

    private void updateToggle() {
        // A missing layout counts as zero lines. Example: text laid out as 5 lines gives lines >
        // 3, so the toggle shows; 2 lines with no ellipsis leave it gone.
        int lines = contentView.getLayout() == null ? 0 : contentView.getLayout().getLineCount();
        boolean cut = contentView.getLayout() != null && lines > 0
                && contentView.getLayout().getEllipsisCount(lines - 1) > 0;
        // Being expanded keeps the toggle visible whatever the line count, so collapse can still
        // be tapped.
        toggleView.setVisibility(expanded || cut || lines > COLLAPSED_LINES ? View.VISIBLE : View.GONE);
    }
}
