package com.melsanor.model;

/**
 * 整体评语 数据结构
 */
public class HomeworkCommentItem {
    /**
     * Level and random seed come in pairs per comment kind.
     */
    public int goods_comment_level; // 表扬性评语等级
    public int goods_comment_random_seed; // 表扬性评语随机种子
    public int normal_comment_level; // 一般性评语等级
    public int normal_comment_random_seed; // 一般性评语随机种子
    public int improve_comment_level; // 改进性评语等级
    public int improve_comment_random_seed; // 改进性评语随机种子
    public int goods_level; // 亮点等级
    public int goods_random_seed; // 亮点随机种子
    public int improve_level; // 不足等级
    public int improve_random_seed; // 不足随机种子
}
