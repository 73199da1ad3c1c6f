/*
 * Turns text with named placeholders into a styled SpannableString. build rewrites placeholders
 * into numbered link markers. applySpans then makes one span per rule and hands the text and spans
 * to StringUtil.replaceSpan.
 */
package app.dialog5;

import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.gson.annotations.SerializedName;
import com.library.base.XApplication;
import com.library.util.ColorUtil;
import com.library.util.StringUtil;
import com.melsanor.support.ui.R;

import app.resources.ColorResolver;

import java.util.ArrayList;
import java.util.List;

public class RichText {

    @SerializedName("text")
    public String text;

    @SerializedName("config")
    public RuleConfig config;

    public SpannableString spannable;

    private Dialog.LinkListener linkListener;

    /**
     * A value starting with 0x or 0X becomes a # color string for ColorUtil, so 0xFF3366 becomes
     * #FF3366; any other value is looked up by name through ColorResolver.
     */
    private int parseColor(String color) {
        int result;
        if (color.startsWith("0x") || color.startsWith("0X")) {
            String value = color.replace("0x", "#").replace("0X", "#");
            result = ColorUtil.parseColor(value);
        } else {
            result = ColorResolver.getColorByName(color);
        }
        return result;

    }

    private void applySpans(String text) {
        List<TextRule> ruleList = config.ruleList;
        final List<CharacterStyle> spans = new ArrayList<>();
        // Spans are added in rule order, so span i lines up with the marker #ulink i that build
        // wrote. A rule without a link gets a plain color span.
        for (final TextRule rule : ruleList) {
            CharacterStyle span;
            if (TextUtils.isEmpty(rule.link)) {
                span = new ForegroundColorSpan(parseColor(rule.color));
            } else {
                span = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (linkListener != null) {
                            linkListener.onLinkClick(rule.link, true);
                        }
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Runs on each redraw. SubColor is the fallback when the rule has no
                        // color, and underlining is turned off.
                        int linkColor = ContextCompat.getColor(XApplication.getInstance(), R.color.SubColor);
                        if (!TextUtils.isEmpty(rule.color)) {
                            linkColor = parseColor(rule.color);
                        }
                        ds.setColor(linkColor);
                        ds.setUnderlineText(false);
                    }
                };
            }
            spans.add(span);
        }
        this.spannable = StringUtil.replaceSpan(text, spans);
    }

    public void build() {
        List<TextRule> ruleList = config != null ?
                config.ruleList : null;
        // With no config or an empty rule list, the text is used as is, with no spans.
        if (ruleList == null || ruleList.isEmpty()) {
            spannable = new SpannableString(text);
            return;
        }

        // Build source text with markers
        StringBuilder builder = new StringBuilder(text);
        for (int i = 0; i < ruleList.size(); i++) {
            TextRule rule = ruleList.get(i);
            String placeholder = "#uplaceholder{" + rule.name + "}";
            String link = "#ulink" + i + "{" + rule.value + "}";

            int index;
            // Only the first occurrence of each placeholder is replaced, and a rule whose
            // placeholder is absent still gets a span. For rule 0 named tip with value here, Tap
            // #uplaceholder{tip} becomes Tap #ulink0{here}.
            if ((index = builder.indexOf(placeholder)) != -1) {
                builder.replace(index, index + placeholder.length(), link);
            }
        }
        applySpans(builder.toString());
    }
}
