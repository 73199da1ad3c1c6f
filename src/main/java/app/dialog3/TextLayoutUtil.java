/*
 * Helpers for measuring and sizing TextView text. createStaticLayout rebuilds a StaticLayout from
 * a TextView's own text, paint and spacing settings, so the text can be measured at a chosen width
 * outside the view's layout pass. applyTextSize sets a size in sp and then reads the line spacing
 * from a style resource picked by size bucket.
 */
package app.dialog3;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melsanor.support.ui.R;

/**
 * 文本布局
 */
public class TextLayoutUtil {

    /**
     * 创建 StaticLayout
     *
     * @param textView 文本布局视图
     * @param width    宽度
     */
    public static StaticLayout createStaticLayout(TextView textView, int width) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Copies the view's spacing, padding, break strategy, hyphenation and line limit. A
            // getMaxLines value of -1 is mapped to Integer.MAX_VALUE so that the builder does not
            // cap the number of lines.
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(textView.getText(), 0, textView.getText().length(),
                textView.getPaint(), width)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
                .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                .setIncludePad(textView.getIncludeFontPadding())
                .setBreakStrategy(textView.getBreakStrategy())
                .setHyphenationFrequency(textView.getHyphenationFrequency())
                .setMaxLines(textView.getMaxLines() == -1 ? Integer.MAX_VALUE : textView.getMaxLines());
            // The justification mode can be set on the builder only from API 26.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setJustificationMode(textView.getJustificationMode());
            }
            return builder.build();
        } else {
            // Below API 23 the constructor takes the multiplier before the extra, the reverse of
            // the builder's setLineSpacing. This path does not apply break strategy, hyphenation
            // or max lines.
            return new StaticLayout(textView.getText(), 0, textView.getText().length(), textView.getPaint(), width,
                Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(),
                textView.getLineSpacingExtra(),
                textView.getIncludeFontPadding());
        }
    }

    public static void applyTextSize(@NonNull TextView textView, int spSize) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, spSize);
        TypedArray a = null;
        try {
            Context context = textView.getContext();
            int[] attrs = new int[]{android.R.attr.lineSpacingExtra};
            // A size falls into the highest bucket it reaches. For example, 20 sp uses TextSize18
            // and 24 or more uses TextSize24. Anything below 13, including zero or negative
            // values, uses TextSize12.
            if (spSize >= 24) {
                a = context.obtainStyledAttributes(R.style.TextSize24, attrs);
            } else if (spSize >= 18) {
                a = context.obtainStyledAttributes(R.style.TextSize18, attrs);
            } else if (spSize >= 17) {
                a = context.obtainStyledAttributes(R.style.TextSize17, attrs);
            } else if (spSize >= 16) {
                a = context.obtainStyledAttributes(R.style.TextSize16, attrs);
            } else if (spSize >= 15) {
                a = context.obtainStyledAttributes(R.style.TextSize15, attrs);
            } else if (spSize >= 14) {
                a = context.obtainStyledAttributes(R.style.TextSize14, attrs);
            } else if (spSize >= 13) {
                a = context.obtainStyledAttributes(R.style.TextSize13, attrs);
            } else {
                a = context.obtainStyledAttributes(R.style.TextSize12, attrs);
            }
            // getDimension falls back to -1 when the style lacks lineSpacingExtra. The finally
            // block recycles the TypedArray even if the lookup throws.
            textView.setLineSpacing(a.getDimension(0, -1), 0f);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }
}
