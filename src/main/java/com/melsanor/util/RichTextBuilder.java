/*
 * Turns text marked with {text color=... size=...}...{/text} tags into a styled Spannable.
 * parseTags must run first to collect each tag into a segment. buildSpannedText then parses every
 * segment's content, color and size and appends the segments in order; any text outside the tags
 * is dropped. Color defaults to the builder's default color, and size defaults to a relative scale
 * of 1.
 */
package com.melsanor.util;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import spans.CenteredImageSpan;

public class RichTextBuilder {
    String text;

    String defaultColor;

    ArrayList<SpanSegment> spans;

    public RichTextBuilder(String text, String defaultColor) {
        this.text = text;
        this.defaultColor = defaultColor;
        spans = new ArrayList<>();
    }

    public static SpannableString createImageSpan(Drawable drawable, int size) {
        // Only the first character carries the image span; the two trailing spaces stay as plain
        // text after the icon.
        SpannableString ss = new SpannableString("t  ");

        //设置图标的大小
        drawable.setBounds(0, 0, size, size);

        //使用垂直居中的图片样式
        CenteredImageSpan span = new CenteredImageSpan(drawable);
        ss.setSpan(span, 0, 1, 1);
        return ss;
    }

    public SpannableStringBuilder buildSpannedText() {
        // Each call parses the segments again, so repeated calls give the same text. Before
        // parseTags runs, the result is empty.
        SpannableStringBuilder spanStr = new SpannableStringBuilder();

        for (SpanSegment segment : this.spans) {
            segment.parse();
            SpannableString ss = segment.toSpannable();
            spanStr.append(ss);
        }

        return spanStr;
    }

    public void parseTags() {
        // Group 2 excludes '/', so a tag whose content contains a slash, such as {text}a/b{/text},
        // does not match and is left out.
        String patternTag = "\\{text(\\s+[^\\}]+)?\\}([^/]+)\\{/text\\}";
        Pattern pattern = Pattern.compile(patternTag);
        Matcher matcher = pattern.matcher(text);

        // Each match becomes one segment in source order. spans is not cleared here, so segments
        // accumulate across calls.
        while (matcher.find()) {
            SpanSegment segment = new SpanSegment(matcher.group());
            this.spans.add(segment);
        }
    }

    class SpanSegment {
        String source;
        String content;
        String color;
        /**
         * Relative scale kept as text; "1" keeps the surrounding text size.
         */
        String size = "1";

        public SpanSegment(String source) {
            this.source = source;
            // A tag without color= keeps the builder's default color; if that default is null, the
            // segment is left uncolored.
            this.color = defaultColor;
        }

        private void parseColor() {
            String patternColor = "color=([^\\s\\}]+)";
            Pattern pattern = Pattern.compile(patternColor);
            Matcher matcher = pattern.matcher(source);

            if (matcher.find()) {
                // For example, color=#FF0000 leaves color as #FF0000 once the prefix is stripped.
                this.color = matcher.group();
                this.color = this.color.replace("color=", "");
            }
        }

        private void parseSize() {
            String patternSize = "size=([^\\s\\}]+)";
            Pattern pattern = Pattern.compile(patternSize);
            Matcher matcher = pattern.matcher(source);

            if (matcher.find()) {
                this.size = matcher.group();
                this.size = size.replace("size=", "");
            }
        }

        private void parseContent() {
            String patternPrefix = "\\{text(\\s+[^\\}]+)?\\}";
            Pattern pattern = Pattern.compile(patternPrefix);
            Matcher matcher = pattern.matcher(source);

            if (matcher.find()) {
                int pos = matcher.end();
                // Content runs from the end of the opening tag to the last '{', which starts
                // {/text}. For example, {text size=1.5}Hi{/text} gives Hi.
                this.content = source.substring(pos, source.lastIndexOf("{"));
            }
        }

        public SpannableString toSpannable() {
            SpannableString spanStr = new SpannableString(this.content);

            ForegroundColorSpan span1 = null;

            if (this.color != null) {
                // Color.parseColor accepts #RRGGBB, #AARRGGBB or a named color and throws
                // IllegalArgumentException for anything else; that exception propagates out of
                // buildSpannedText.
                int c = Color.parseColor(this.color);
                span1 = new ForegroundColorSpan(c);
                spanStr.setSpan(span1, 0, this.content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            if (this.size != null) {
                // size is never null after parseSize, so a scale is always applied; a non-numeric
                // size throws NumberFormatException.
                float s = Float.parseFloat(this.size);
                RelativeSizeSpan span2 = new RelativeSizeSpan(s);
                spanStr.setSpan(span2, 0, this.content.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            return spanStr;
        }

        public void parse() {
            // Content must be set before toSpannable builds the SpannableString from it.
            parseContent();
            parseColor();
            parseSize();
        }
    }
}
