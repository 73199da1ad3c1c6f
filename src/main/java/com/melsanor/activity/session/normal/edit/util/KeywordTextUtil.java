/*
 * Turns keyword tags into one display line each, optionally followed by the tag's synonyms, using
 * " / " as the separator throughout.
 */
package com.melsanor.activity.session.normal.edit.util;

import android.text.TextUtils;

import com.melsanor.bean.homework.KeywordTag;

import java.util.ArrayList;
import java.util.List;

public class KeywordTextUtil {

    private static String joinSynonyms(List<String> synonyms) {
        String result;
        if (synonyms == null || synonyms.isEmpty()) {
            result = null;
        } else {
            StringBuffer tagBuffer = new StringBuffer();
            for (String synonym : synonyms) {
                if (!TextUtils.isEmpty(synonym)) {
                    tagBuffer.append(synonym);
                    tagBuffer.append(" / ");
                }
            }
            String delStr = tagBuffer.toString();
            if (!TextUtils.isEmpty(delStr)) {
                // Removes the trailing separator, which is three characters long: ["a", "", "b"]
                // builds "a / b / " and ends as "a / b". If every synonym is empty, the result is
                // an empty string rather than null.
                delStr = delStr.substring(0, delStr.length() - 3);
            }
            result = delStr;
        }
        return result;
    }

    /**
     * With shouldSynonym set, keyword "hi" with synonyms ["hey", "hello"] gives "hi / hey /
     * hello"; without it, the line is just "hi". Tags with an empty keyword add no line.
     */
    public static ArrayList<String> getKeywordTexts(List<KeywordTag> tags, boolean shouldSynonym) {
        ArrayList<String> collapsedText = new ArrayList<>();
        if (tags != null && !tags.isEmpty()) {
            for (KeywordTag tag : tags) {
                StringBuffer buffer = new StringBuffer();

                String keyword = tag.keyword;
                if (!TextUtils.isEmpty(keyword)) {
                    buffer.append(keyword);

                    if (shouldSynonym) {
                        String synonymsText = joinSynonyms(tag.synonyms);
                        if (!TextUtils.isEmpty(synonymsText)) {
                            buffer.append(" / ");
                            buffer.append(synonymsText);
                        }
                    }

                    String text = buffer.toString();
                    if (!TextUtils.isEmpty(text)) {
                        collapsedText.add(text);
                    }
                }
            }
        }
        return collapsedText;
    }

}
