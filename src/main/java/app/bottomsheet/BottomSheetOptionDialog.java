/*
 * Builds a bottom sheet whose content is a vertical list of tappable rows. Each add method appends
 * one row, with an optional icon and a text label, and stores the text as the row's tag. Tapping a
 * row marks a selection, passes the tag text to the option listener and dismisses the sheet. Every
 * dismissal reaches onDismiss, which calls the cancel listener only if no option was chosen since
 * the last show.
 */
package app.bottomsheet;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;

import com.melsanor.support.ui.R;
import com.melsanor.support.ui.dialog.IBottomSheetDialog;
import com.melsanor.util.ThemeUtil;
import com.melsanor.widget.iconfont.UmuIconFont;

import app.density.DensityUtil;

public class BottomSheetOptionDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    /** Context */
    private final Context context;

    /** Item dimensions and text color */
    private final int spacingNormal;
    private final int spacingTiny;
    private final int itemHeight;
    private final int textColor;

    /** Container */
    private final LinearLayout container;

    /** IBottomSheetDialog */
    private final IBottomSheetDialog dialog;

    /** flag to check option clicked or not */
    private boolean optionSelected;

    /** OnCancelListener */
    private DialogInterface.OnCancelListener cancelListener;

    /** OnOptionClickListener */
    private OnOptionClickListener optionListener;

    public interface OnOptionClickListener {
        void onOptionClick(String option);
    }

    /**
     * Dimensions and the text color are resolved once here, so every row shares them. The sheet
     * opens expanded and reports its own dismissal to this object.
     */
    public BottomSheetOptionDialog(Context context) {
        this.context = context;

        Resources resources = context.getResources();
        spacingNormal = resources.getDimensionPixelSize(R.dimen.spacing_normal);
        spacingTiny = resources.getDimensionPixelSize(R.dimen.spacing_tiny);
        itemHeight = resources.getDimensionPixelSize(R.dimen.item_normal_height);
        textColor = resources.getColor(R.color.Text1);

        dialog = new IBottomSheetDialog(context);

        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.WHITE);
        // Top padding only. Rows sit flush with the sides and bottom.
        container.setPaddingRelative(0, spacingNormal, 0, 0);

        dialog.setContentView(container);
        dialog.setExpandOnStart(true);
        dialog.setOnDismissListener(this);
    }

    /**
     * Each row is full width with the fixed itemHeight and a selectable background. A null
     * drawable yields a text-only row.
     */
    private void addItem(Drawable iconDrawable, String text) {
        Context context = this.context;
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setBackgroundResource(ThemeUtil.getSelectableBackground(context));
        item.setPaddingRelative(spacingNormal, 0, spacingNormal, 0);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        // The tag is what onClick reports, so the label doubles as the option value. Two rows with
        // the same text are indistinguishable to the listener.
        item.setTag(text);
        item.setOnClickListener(this);

        if (iconDrawable != null) {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(iconDrawable);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            iconParams.setMarginStart(0);
            // The icon keeps a normal-spacing gap before the text and no other margins.
            iconParams.setMarginEnd(spacingNormal);
            iconParams.topMargin = 0;
            iconParams.bottomMargin = 0;
            item.addView(iconView, iconParams);
        }

        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(16.0F);
        textView.setTextColor(textColor);
        textView.setText(text);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.setMarginStart(0);
        textParams.setMarginEnd(0);
        // Small vertical margins around the label inside the fixed-height row.
        textParams.bottomMargin = textParams.topMargin = spacingTiny;
        item.addView(textView, textParams);

        container.addView(item);
    }

    public void addResIconItem(@DrawableRes int iconResId, String text) {
        // A resource id of 0 is treated as no icon.
        addItem(iconResId == 0 ? null : AppCompatResources.getDrawable(context, iconResId), text);
    }

    public void addFontIconItem(UmuIconFont iconFont, String text) {
        Context context = this.context;
        // The font icon is rendered at 22dp converted to pixels for this context.
        addItem(iconFont.asDrawable(context, DensityUtil.dp2px(context, 22.0F)), text);
    }

    public void addTextItem(String text) {
        addItem(null, text);
    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setOnOptionClickListener(OnOptionClickListener optionListener) {
        this.optionListener = optionListener;
    }

    public void show() {
        // Cleared on each show so a selection from an earlier showing does not suppress the cancel
        // callback.
        optionSelected = false;
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // The selection flag is set only when a listener exists. Without an option listener, a tap
        // dismisses the sheet and still triggers the cancel listener.
        if (optionListener != null) {
            optionSelected = true;
            optionListener.onOptionClick((String) v.getTag());
        }
        // Always dismisses, which leads to onDismiss.
        dialog.dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Fires for dismissals without a chosen option, such as back press or a drag-down.
        if (!optionSelected && cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }
}
