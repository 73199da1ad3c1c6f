/*
 * Tracks reply paging and fold progress for one parent comment, with one instance per parent.
 * equals and hashCode use only parent_comment_id. Because of that, the static get can resolve any
 * comment to its parent's id and find the matching state in a list by value equality. The counts,
 * page and fold fields are left for callers to set and update.
 */
package com.melsanor.model;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.library.util.NumberUtil;

import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public class LevelCommentChildrenLoadState {

    // These are the allowed values for foldState. HIDE is 0, so a new state whose foldState was
    // never set starts out hidden.
    @IntDef({FoldState.FOLD, FoldState.HIDE, FoldState.LOADING, FoldState.UNFOLD})
    public @interface FoldState {
        /**
         * 折叠
         */
        int FOLD = 1;
        /**
         * 不显示折叠状态
         */
        int HIDE = 0;
        /**
         * 正在加载
         */
        int LOADING = 3;
        /**
         * 展开
         */
        int UNFOLD = 2;
    }


    /**
     * 初始评论id
     */
    public String parent_comment_id;

    /**
     * 已加载回复数(实际回复数)
     */
    public int recordReplyCount;

    /**
     * 可加载回复数
     */
    public int totalCount;

    /**
     * 初始显示回复数
     */
    public int initCount;

    /**
     * 尚未加载回复数
     */
    public int unloadCount;

    /**
     * 当前页 子评论 页码
     */
    public int currentPage;

    /**
     * 折叠状态 {@link FoldState}
     */
    public int foldState;


    public static LevelCommentChildrenLoadState get(@Nullable LevelComment levelComment,
                                                    @Nullable List<LevelCommentChildrenLoadState> states) {
        if (levelComment == null
                || states == null || states.isEmpty()) {
            return null;
        }

        String parentCommentId;
        // 有 parent_id 时以其为父级
        if (NumberUtil.parseInt(levelComment.parent_id) != 0) {
            parentCommentId = levelComment.parent_id;
            // 自己作为父级
        } else {
            parentCommentId = levelComment.comment_id;
        }

        // The probe is built only for equality. indexOf therefore returns the first entry with the
        // same parent_comment_id, or -1 when no entry matches.
        LevelCommentChildrenLoadState target = new LevelCommentChildrenLoadState(parentCommentId);
        int index = states.indexOf(target);
        if (index != -1) {
            return states.get(index);

        } else {
            return null;
        }
    }


    public LevelCommentChildrenLoadState() {
    }

    public LevelCommentChildrenLoadState(String parentCommentId) {
        this.parent_comment_id = parentCommentId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        LevelCommentChildrenLoadState that = (LevelCommentChildrenLoadState) o;

        // Identity is the parent comment id alone, and two states with null ids compare equal.
        // hashCode agrees with this by returning 0 for a null id.
        return parent_comment_id != null ? parent_comment_id.equals(that.parent_comment_id) : that.parent_comment_id == null;

    }

    @Override
    public int hashCode() {
        return parent_comment_id != null ? parent_comment_id.hashCode() : 0;
    }
}
