/*
 * Converts AI-score keyword parameters between the exam model (ExamAiScoreKWParams, a key plus
 * similar words) and the KeywordGroup tree, in which each keyword is a node whose children hold
 * its similar words. toKeywordParams builds the nodes through KeywordNodes.createNode;
 * toExamParams reads the titles back out. Both methods return an empty list for null input.
 */
package com.melsanor.activity.session.normal.edit.util;

import android.text.TextUtils;

import com.melsanor.bean.course.exam.ExamAiScoreKWParams;

import java.util.ArrayList;

import app.tree.KeywordGroup;

public class KeywordParamConverter {
    public ArrayList<KeywordGroup> toKeywordParams(ArrayList<ExamAiScoreKWParams> examParams) {
        ArrayList<KeywordGroup> keywordParams = new ArrayList<>();
        if (examParams != null) {
            for (ExamAiScoreKWParams param : examParams) {
                // Null entries and entries with an empty key are dropped, so the output can be
                // shorter than the input.
                if (param != null && !TextUtils.isEmpty(param.getKey())) {
                    keywordParams.add(KeywordNodes.createNode(param.getKey(), param.getSimilar()));
                }
            }
        }
        return keywordParams;
    }

    /**
     * Every group becomes one parameter, with no filtering. A group with null children gets an
     * empty similar list, not null.
     */
    public ArrayList<ExamAiScoreKWParams> toExamParams(ArrayList<KeywordGroup> keywordGroups) {
        ArrayList<ExamAiScoreKWParams> examParams = new ArrayList<>();
        if (keywordGroups != null) {
            for (KeywordGroup group : keywordGroups) {
                ExamAiScoreKWParams param = new ExamAiScoreKWParams();
                ArrayList<String> similarList = new ArrayList<>();
                if (group.children != null) {
                    for (KeywordGroup child : group.children) {
                        similarList.add(child.title);
                    }
                }

                param.setKey(group.title);
                param.setSimilar(similarList);
                examParams.add(param);
            }
        }
        return examParams;
    }
}
