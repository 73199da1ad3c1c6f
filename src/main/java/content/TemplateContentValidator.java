package content;

import android.text.Html;
import android.text.TextUtils;

/**
 * Whether a template's rich-text description has anything to show.
 */
public class TemplateContentValidator {

    public static boolean isValid(String content) {
        return !TextUtils.isEmpty(content)
                && Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY).toString().trim().length() > 0;
    }
}
