/*
 * Turns HTML content into trimmed plain text, then moves the first web address found into webUrl
 * and leaves textContent without it. Empty input returns a new bean untouched.
 */
package content;

import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Matcher;

import course.CourseIntroduceBean;

/**
 * Splits a template description into its plain text and the first web link it contains.
 */
public class TemplateContentParser {

    public static CourseIntroduceBean parse(String content) {
        CourseIntroduceBean bean = new CourseIntroduceBean();
        if (TextUtils.isEmpty(content)) {
            return bean;
        }
        String text = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY).toString().trim();
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        if (matcher.find()) {
            bean.webUrl = matcher.group();
            // Only the matched span is cut out; the spaces on both sides of it stay, so the two
            // parts may end up joined by a double space.
            text = (text.substring(0, matcher.start()) + text.substring(matcher.end())).trim();
        }
        bean.textContent = text;
        return bean;
    }
}
