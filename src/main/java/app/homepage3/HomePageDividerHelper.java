package app.homepage3;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayout;

import app.density.DensityUtil;
import app.density.ScreenUtil;

/**
 * Lays the tablet home-page cards out in even columns with a fixed gap.
 */
public class HomePageDividerHelper {

    private static final float GAP_DP = 16f;
    private static final float MIN_CARD_DP = 220f;

    /**
     * Puts a gap between the cards of cardLayout and returns the card width that fills the width of
     * parent (the screen width before parent is laid out). Cards already in cardLayout take that
     * width too.
     */
    public static int applyDivider(ViewGroup parent, FlexboxLayout cardLayout) {
        int gap = DensityUtil.dpToPx(cardLayout.getContext(), GAP_DP);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(Color.TRANSPARENT);
        divider.setSize(gap, gap);
        cardLayout.setDividerDrawable(divider);
        cardLayout.setShowDivider(FlexboxLayout.SHOW_DIVIDER_MIDDLE);

        int width = parent != null && parent.getWidth() > 0 ? parent.getWidth() : ScreenUtil.getScreenWidth();
        if (parent != null) {
            width -= parent.getPaddingLeft() + parent.getPaddingRight();
        }
        width -= cardLayout.getPaddingLeft() + cardLayout.getPaddingRight();
        int columns = Math.max(2, (width + gap) / (DensityUtil.dpToPx(cardLayout.getContext(), MIN_CARD_DP) + gap));
        int cardWidth = (width - gap * (columns - 1)) / columns;
        for (int i = 0; i < cardLayout.getChildCount(); i++) {
            View card = cardLayout.getChildAt(i);
            ViewGroup.LayoutParams params = card.getLayoutParams();
            if (params.width != cardWidth) {
                params.width = cardWidth;
                card.setLayoutParams(params);
            }
        }
        return cardWidth;
    }
}
