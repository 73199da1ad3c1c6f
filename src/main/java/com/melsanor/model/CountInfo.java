/*
 * Public counters, mostly strings; the two Integer fields stay null until they are set.
 */
package com.melsanor.model;

public class CountInfo {
    public String userCount;
    public String followCount;
    public String attentionCount;
    //省市数量
    public Integer cityCount;

    public Integer completeGroupCount;
}
