/*
 * Serializable pair of a chapter id and its nullable Boolean collapse flag.
 */
package com.melsanor.bean.config.course;

import java.io.Serializable;

public class ChapterCollapseStatus implements  Serializable{
    public String chapterId;
    public Boolean isCollapse;
}
