/*
 * Serializable bean that bundles a list of QuestionData with change and template flags, an id, a
 * title, statistic strings and a parent template type; hasNotUsed starts as true.
 */
package com.melsanor.activity.evaluate.question.bean;

import com.library.util.Res;
import com.melsanor.model.QuestionData;

import java.io.Serializable;
import java.util.List;

public class IntentEvaluateA implements Serializable {
    public List<QuestionData> list;
    public boolean isDataChange;
    public boolean isFromTemplate;
    public boolean isUmuTemplate;
    public String id;
    public String title;
    public boolean hasNotUsed = true;
    public String[] statistic;
    @Res.HomeworkTemplateType
    public String parentType;
}
