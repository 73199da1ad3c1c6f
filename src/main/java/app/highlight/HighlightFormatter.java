/*
 * Splits text marked with <em>...</em> tags into an ordered list of plain and highlighted
 * segments. It then either rebuilds the text as a spannable with a color span on each highlighted
 * part, or joins the parts into tag-free text. Both public paths go through parseSegments, which
 * returns an empty list for empty input.
 */
package app.highlight;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;

import com.melsanor.support.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import spans.NullSafeSpannableBuilder;
import spans.NullSafeSpannableString;

/**
 * 高亮文本:
 * 匹配: {@code &lt;em&gt; &lt;/em&gt;}标签
 */
public class HighlightFormatter {
    private ArrayList<Segment> parseSegments(String text) {
        ArrayList<Segment> segments = new ArrayList<>();

        if (TextUtils.isEmpty(text)) {
            return segments;
        }

        appendSegments(segments, text);

        return segments;
    }

    /**
     * 递归添加到segments
     * @param segments      列表
     * @param text          文本内容
     */
    private void appendSegments(List<Segment> segments, String text) {
        // DOTALL lets each group span newlines. The lazy groups stop at the first <em> and the
        // first </em> after it, and group 3 takes the rest for the recursive call. Example:
        // "a<em>b</em>c<em>d</em>" gives plain "a" and highlighted "b", then recursion on
        // "c<em>d</em>" gives plain "c" and highlighted "d". Empty groups, as in "<em></em>", add
        // no segment.
        Pattern pattern = Pattern.compile("(.*?)<em>(.*?)</em>(.*)", Pattern.DOTALL);
        Matcher matcher = pattern.matcher(text);

        if (matcher.find()) {
            String prefix = matcher.group(1);
            if (!TextUtils.isEmpty(prefix)) {
                segments.add(new Segment(false, prefix));
            }
            String highlightText = matcher.group(2);
            if (!TextUtils.isEmpty(highlightText)) {
                segments.add(new Segment(true, highlightText));
            }
            String remainder = matcher.group(3);
            if (!TextUtils.isEmpty(remainder)) {
                // 继续查找剩下的所有段落
                appendSegments(segments, remainder);
            }
        } else {
            // Text without a complete <em>...</em> pair is kept whole as one plain segment, tags
            // included: "a<em>b" stays as it is.
            segments.add(new Segment(false, text));
        }
    }

    /**
     * 高亮
     * @param context        context
     * @param text           文本
     * @return               文本
     */
    public CharSequence highlightWithSubColor(@NonNull Context context, String text) {
        int color = context.getResources().getColor(R.color.SubColor);

        return highlight(text, color);
    }

    /**
     * 高亮
     * @param text           文本
     * @param color          颜色
     * @return               文本
     */
    public CharSequence highlight(String text, int color) {
        // Empty or null input returns an empty String rather than an empty builder.
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder("");
        ArrayList<Segment> segments = parseSegments(text);
        for (Segment seg : segments) {
            if (TextUtils.isEmpty(seg.text)) {
                continue;
            }
            SpannableString spannableString = new NullSafeSpannableString(seg.text);
            if (seg.highlighted) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                // EXCLUSIVE_EXCLUSIVE keeps text appended right after this segment from taking on
                // its color.
                spannableString.setSpan(colorSpan, 0, spannableString.length(),
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            builder.append(spannableString);
        }

        return builder;
    }

    /**
     * 获得纯文本
     * @param text          文本
     * @return              无标记的纯文本
     */
    public String toPlainText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // Appends the segment texts in order, so only the tag markers are dropped from the input.
        StringBuffer buffer = new StringBuffer();
        ArrayList<Segment> segments = parseSegments(text);
        for (Segment seg : segments) {
            if (TextUtils.isEmpty(seg.text)) {
                continue;
            }
            buffer.append(seg.text);
        }

        return  buffer.toString();
    }

    /**
     * One run of text, with a flag for whether it sat inside <em> tags.
     */
    private static class Segment {
        public boolean highlighted;
        public String text;

        public Segment(boolean highlighted, String text) {
            this.highlighted = highlighted;
            this.text = text;
        }
    }
}
