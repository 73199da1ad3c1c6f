package cellutils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.melsanor.R;
import com.melsanor.widget.composite.cell.DividerType;
import com.melsanor.widget.iconfont.UmuIconFont;

import app.density.DensityUtil;

/**
 * Shared binding of the parts every cell row has: leading icon, trailing arrow, bottom divider,
 * and the split of one line's width between title and description.
 */
public class CellViewUtils {

    /** Puts the divider line of the given kind into the row's divider container; null hides it. */
    public static void bindDivider(DividerType type, ViewGroup container) {
        container.removeAllViews();
        if (type == null) {
            container.setVisibility(View.GONE);
            return;
        }
        Context context = container.getContext();
        View line = new View(context);
        line.setBackgroundColor(ContextCompat.getColor(context, R.color.line));
        int height = type == DividerType.WIDE ? DensityUtil.dpToPx(context, 8f) : 1;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        if (type == DividerType.MIDDLE) {
            params.setMarginStart(DensityUtil.dpToPx(context, 16f));
        } else if (type == DividerType.RIGHT) {
            params.setMarginStart(DensityUtil.dpToPx(context, 52f));
        }
        container.addView(line, params);
        container.setVisibility(View.VISIBLE);
    }

    /** An image URL wins over the icon font; with neither the icon is hidden. */
    public static void bindIcon(ImageView view, UmuIconFont iconFont, String iconImage) {
        if (!TextUtils.isEmpty(iconImage)) {
            view.setVisibility(View.VISIBLE);
            Glide.with(view).load(iconImage).into(view);
        } else if (iconFont != null) {
            view.setVisibility(View.VISIBLE);
            view.setImageDrawable(iconFont.asDrawable(view.getContext(), DensityUtil.dpToPx(view.getContext(), 24f)));
        } else {
            view.setImageDrawable(null);
            view.setVisibility(View.GONE);
        }
    }

    public static void setArrowVisible(ImageView arrow, boolean visible) {
        arrow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shares width between title and description: each keeps its natural width when both fit;
     * otherwise the shorter keeps its own (up to half) and the longer gets the rest.
     */
    public static void adjustTitleWidth(TextView title, TextView desc, int width) {
        if (desc == null || desc.getVisibility() != View.VISIBLE || TextUtils.isEmpty(desc.getText())) {
            title.setMaxWidth(width);
            return;
        }
        int titleWidth = (int) Math.ceil(title.getPaint().measureText(String.valueOf(title.getText())));
        int descWidth = (int) Math.ceil(desc.getPaint().measureText(String.valueOf(desc.getText())));
        int half = width / 2;
        if (titleWidth + descWidth <= width) {
            title.setMaxWidth(titleWidth);
            desc.setMaxWidth(width - titleWidth);
        } else if (titleWidth <= half) {
            title.setMaxWidth(titleWidth);
            desc.setMaxWidth(width - titleWidth);
        } else if (descWidth <= half) {
            title.setMaxWidth(width - descWidth);
            desc.setMaxWidth(descWidth);
        } else {
            title.setMaxWidth(half);
            desc.setMaxWidth(width - half);
        }
    }
}
