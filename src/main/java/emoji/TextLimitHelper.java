package emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;

import java.util.regex.Matcher;

/**
 * Shows emoji tags in text as emoji images, sized as a fraction (scale) of 24dp, and optionally
 * cuts the text to a maximum length first (0 keeps all of it).
 */
public class TextLimitHelper {
    private static final float EMOJI_BASE_DP = 24f;

    public static SpannableString getLimitedText(Context context, String text, float scale, int maxLength, boolean ellipsize) {
        String content = text == null ? "" : text;
        if (maxLength > 0 && content.length() > maxLength) {
            content = content.substring(0, maxLength) + (ellipsize ? "…" : "");
        }
        SpannableString spannable = new SpannableString(content);
        applyEmoji(context, spannable, 0, spannable.length(), scale);
        return spannable;
    }

    public static CharSequence formatContent(Context context, String content, float scale, int maxLength) {
        return getLimitedText(context, content, scale, maxLength, true);
    }

    /** Turns the emoji tags typed or pasted into the changed part of an input into images. */
    public static void process(Context context, Spannable editable, int start, int count) {
        if (count <= 0) {
            return;
        }
        applyEmoji(context, editable, start, Math.min(editable.length(), start + count), 1f);
    }

    private static void applyEmoji(Context context, Spannable text, int start, int end, float scale) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EMOJI_BASE_DP * scale,
                context.getResources().getDisplayMetrics());
        // A tag touching the changed range may start before it, so the whole text is searched.
        Matcher matcher = EmojiManager.getEmojiPattern().matcher(text);
        while (matcher.find()) {
            if (matcher.end() <= start || matcher.start() >= end) {
                continue;
            }
            if (text.getSpans(matcher.start(), matcher.end(), ImageSpan.class).length > 0) {
                continue;
            }
            Drawable drawable = EmojiManager.getDrawableByTag(context, matcher.group());
            if (drawable == null) {
                continue;
            }
            drawable.setBounds(0, 0, size, size);
            text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
