/*
 * Shows a rank as either a medal image or a number inside a centered horizontal layout. setRank
 * creates the ImageView or TextView on first need, adding at most one of each, then shows one and
 * hides the other. Ranks below 1 hide the whole view while keeping its space, and the highlight
 * flag sets the color of the number.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;


import app.density.DensityUtil;

/**
 * Rank ranking control
 * 1. ranks up to 3 are shown as pictures by default
 * 2. other ranks are shown as text
 */
public class RankView extends LinearLayout {
    // display rank picture, the default is true
    private boolean showIcon;
    // maximum rank displayed as a picture
    private int iconMaxRank;
    /**
     * White text when true and black otherwise; kept so a TextView created later gets the same
     * color.
     */
    private boolean highlight;
    // top three ranking pictures
    private ImageView rankIcon;
    // ranking view
    private TextView rankText;

    public RankView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public RankView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RankView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(@NonNull Context context) {
        showIcon = true;
        iconMaxRank = 3;
        // Matches the 22 dp icon width used in setRank.
        setMinimumWidth(DensityUtil.dp2px(context, 22f));
        setGravity(Gravity.CENTER);
    }

    private void updateTextColor() {
        // Before the first numeric rank there is no TextView; the stored highlight is applied when
        // setRank creates it.
        if (rankText == null) return;
        rankText.setTextColor(ContextCompat.getColor(getContext(), highlight ? com.melsanor.support.ui.R.color.White : com.melsanor.support.ui.R.color.black));
    }

    /**
     * Update color based on selected status
     *
     * @param highlight is selected
     */
    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
        updateTextColor();
    }

    public void setRank(int rank) {
        if (rank < 1) {
            // INVISIBLE rather than GONE keeps the view's space in its parent, so 0 or a negative
            // rank leaves a blank slot.
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
            if (showIcon && rank <= iconMaxRank) {
                Context context = getContext();
                if (rankIcon == null) {
                    rankIcon = new ImageView(context);
                    addView(rankIcon, new LayoutParams(DensityUtil.dp2px(context, 22f), DensityUtil.dp2px(context, 26f)));
                }
                rankIcon.setVisibility(VISIBLE);
                if (rankText != null) rankText.setVisibility(GONE);

                // Every rank up to iconMaxRank other than 1 and 2 uses the third-place image; with
                // iconMaxRank fixed at 3, that is only rank 3.
                switch (rank) {
                    case 1:
                        rankIcon.setImageResource(com.melsanor.R.drawable.ic_rank_empty_first);
                        break;
                    case 2:
                        rankIcon.setImageResource(com.melsanor.R.drawable.ic_rank_empty_second);
                        break;
                    default:
                        rankIcon.setImageResource(com.melsanor.R.drawable.ic_rank_empty_third);
                }
            } else {
                if (rankText == null) {
                    Context context = getContext();
                    rankText = new TextView(context);
                    rankText.setGravity(Gravity.CENTER);
                    // getDimension already returns pixels, so the unit is PX to avoid scaling the
                    // size again.
                    rankText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(com.melsanor.support.ui.R.dimen.font_size_13));
                    updateTextColor();

                    LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    addView(rankText, params);
                }
                rankText.setVisibility(VISIBLE);
                if (rankIcon != null) rankIcon.setVisibility(GONE);

                rankText.setText(String.valueOf(rank));
            }
        }
    }

    /**
     * Does not change what is shown now; the next setRank call uses it.
     */
    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }
}
