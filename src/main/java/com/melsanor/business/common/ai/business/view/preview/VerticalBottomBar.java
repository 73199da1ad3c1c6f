/*
 * A white bottom bar with previous-page and next-page buttons, each made of an icon and a
 * localized label. Callers attach click handlers through the two setters and report page limits as
 * status strings. The two status methods each change both sides, so each call sets the enabled or
 * dimmed look of the whole bar, not just one button.
 */
package com.melsanor.business.common.ai.business.view.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.melsanor.business.common.R;

import app.resource.LanguageResources;

public class VerticalBottomBar extends ConstraintLayout {

    private LinearLayout leftButton;
    private ImageView leftPageIcon;
    private TextView leftText;
    private LinearLayout rightButton;
    private ImageView rightPageIcon;

    private TextView rightText;

    public VerticalBottomBar(Context context) {
        this(context, null);
    }

    public VerticalBottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All six child views are looked up straight after inflating ai_video_vertical_bottom_layout,
     * so the layout must contain every id or later calls hit null.
     */
    public VerticalBottomBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.ai_video_vertical_bottom_layout, this, true);

        this.setBackgroundColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.White));
        leftButton = findViewById(R.id.left_button);
        rightButton = findViewById(R.id.right_button);
        leftPageIcon = findViewById(R.id.left_page);
        rightPageIcon = findViewById(R.id.right_page);
        leftText = findViewById(R.id.left_text);
        rightText = findViewById(R.id.right_text);

        leftText.setText(LanguageResources.getString(R.string.ushow_pre_page));
        rightText.setText(LanguageResources.getString(R.string.ushow_next_page));
    }

    /**
     * The click goes on the whole left container, not only its icon or label.
     */
    public void setLeftButtonClick(OnClickListener onClickListener) {
        leftButton.setOnClickListener(onClickListener);
    }

    /**
     * "left_page_prohibit" dims the left side to Text3 and makes the right side active with Text1.
     * "left_page_active" only re-enables the left side. Any other value, including null, changes
     * nothing, because equals is called on the literal.
     */
    public void setLeftPageStatus(String status) {
        if ("left_page_prohibit".equals(status)) {
            leftPageIcon.setImageResource(R.drawable.ai_video_left_not_change);
            leftText.setTextColor(ContextCompat.getColor(getContext(), com.melsanor.support.ui.R.color.Text3));
            rightPageIcon.setImageResource(R.drawable.ai_video_right_change);
            rightText.setTextColor(ContextCompat.getColor(getContext(), com.melsanor.support.ui.R.color.Text1));
        } else if ("left_page_active".equals(status)) {
            leftPageIcon.setImageResource(R.drawable.ai_video_left_change);
            leftText.setTextColor(ContextCompat.getColor(getContext(), com.melsanor.support.ui.R.color.Text1));
        }
    }

    /**
     * As on the left, the listener is set on the whole right container.
     */
    public void setRightButtonClick(OnClickListener onClickListener) {
        rightButton.setOnClickListener(onClickListener);
    }

    /**
     * This method takes the same "left_page_..." strings. Prohibit dims the right side and
     * re-enables the left, and active re-enables only the right. So one prohibit call fully sets
     * the first-page or last-page look of the bar.
     */
    public void setRightPageStatus(String status) {
        if ("left_page_prohibit".equals(status)) {
            rightPageIcon.setImageResource(R.drawable.ai_video_right_not_change);
            rightText.setTextColor(ContextCompat.getColor(getContext(), com.melsanor.support.ui.R.color.Text3));
            leftPageIcon.setImageResource(R.drawable.ai_video_left_change);
            leftText.setTextColor(ContextCompat.getColor(getContext(), com.melsanor.support.ui.R.color.Text1));
        } else if ("left_page_active".equals(status)) {
            rightPageIcon.setImageResource(R.drawable.ai_video_right_change);
            rightText.setTextColor(ContextCompat.getColor(getContext(), com.melsanor.support.ui.R.color.Text1));
        }
    }
}
