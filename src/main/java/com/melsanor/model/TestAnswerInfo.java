/*
 * One answer to a question, with its ids, content, count, ratio, sort position and text lines,
 * serializable under a fixed version id.
 */
package com.melsanor.model;

import java.io.Serializable;
import java.util.List;

public class TestAnswerInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public int count;
    public String questionId;
    public String answerContent;
    public String answerId;
    public float ratio;
    public int sort;
    public List<String> text;
}
