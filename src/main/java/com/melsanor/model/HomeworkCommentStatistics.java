/*
 * Overall comment statistics: the maximum level for each comment kind plus the per-item list.
 */
package com.melsanor.model;

import java.util.List;

/**
 * 整体评语 统计数据
 */
public class HomeworkCommentStatistics {
    public int max_comment_level;
    public int max_normal_comment_level;
    public int max_praise_level;
    public List<HomeworkCommentItem> list;
}
