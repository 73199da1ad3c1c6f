package app.density;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * Caps a TextView at maxLines with an ellipsis at the end, also for styled text.
 */
public class TextEllipsizer {

    public static void ellipsizeWhenReady(TextView view, int maxLines) {
        view.setMaxLines(maxLines);
        view.setEllipsize(TextUtils.TruncateAt.END);
        // Styled multi-line text is not always ellipsized by TextView itself; cut it once laid out.
        view.post(() -> {
            Layout layout = view.getLayout();
            CharSequence text = view.getText();
            if (layout == null || layout.getLineCount() <= maxLines) {
                return;
            }
            int end = layout.getLineEnd(maxLines - 1);
            if (end <= 1 || end >= text.length()) {
                return;
            }
            SpannableStringBuilder cut = new SpannableStringBuilder(text, 0, end - 1);
            cut.append('\u2026');
            view.setText(cut);
        });
    }
}
