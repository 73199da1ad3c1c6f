/*
 * Converts between keyword tags and keyword tree nodes, leaving node construction and reading to
 * KeywordNodes. Going to nodes keeps one node for each usable tag. Coming back from nodes merges
 * tags that share a keyword, drops duplicate synonyms and caps each tag at ten synonyms.
 */
package com.melsanor.activity.session.normal.edit.util;

import android.text.TextUtils;

import com.melsanor.bean.homework.KeywordTag;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import app.tree.KeywordGroup;

public class KeywordConverter {

    public List<KeywordGroup> toKeywordNodes(List<KeywordTag> tagList) {
        ArrayList<KeywordGroup> nodeList = new ArrayList<>();
        if (tagList != null) {
            for (KeywordTag tag : tagList) {
                // Null tags and tags without a keyword are dropped, so the node list can be
                // shorter than the tag list.
                if (tag != null && !TextUtils.isEmpty(tag.keyword)) {
                    KeywordGroup node = KeywordNodes.createNode(tag.keyword, tag.synonyms);
                    nodeList.add(node);
                }
            }
        }
        return nodeList;
    }

    public List<KeywordTag> toKeywordTags(List<KeywordGroup> nodeList) {
        ArrayList<KeywordTag> tagList = new ArrayList<>();
        if (nodeList != null && !nodeList.isEmpty()) {
            // convert
            for (KeywordGroup node : nodeList) {
                String keyword = KeywordNodes.getNodeText(node);
                if (!TextUtils.isEmpty(keyword)) {
                    ArrayList<String> synonyms = KeywordNodes.getChildTexts(node);

                    KeywordTag tag = new KeywordTag(keyword, synonyms);
                    tagList.add(tag);
                }
            }
            // distinct
            LinkedHashMap<String, List<String>> map = new LinkedHashMap<>();
            for (KeywordTag tag : tagList) {
                // LinkedHashMap keeps keywords in first-seen order. A repeated keyword appends its
                // synonyms to the list stored for its first occurrence.
                if (!map.containsKey(tag.keyword)) {
                    map.put(tag.keyword, tag.synonyms);
                } else {
                    map.get(tag.keyword).addAll(tag.synonyms);
                }
            }

            tagList = new ArrayList<>();
            Set<String> keywordList = map.keySet();
            for (String keyword : keywordList) {
                List<String> synonyms = map.get(keyword);

                // remove duplicate tags
                HashSet<String> set = new HashSet<>(synonyms);
                synonyms.clear();
                synonyms.addAll(set);

                // subList keeps at most ten synonyms: twelve unique synonyms become ten, and three
                // stay three.
                KeywordTag tag = new KeywordTag(keyword, synonyms.subList(0, Math.min(10, synonyms.size())));
                tagList.add(tag);
            }
        }
        return tagList;
    }

}
