/*
 * Holds a comment as used in several features, including discussions, sessions, micro-course
 * comments and course Q&A, with its author, the reply target, vote counts and achievement data.
 * Equality and hashing follow commentId. vote updates the like and dislike counts and likeType
 * together as a three-state toggle. getImageUrl and getName choose what to display based on the
 * anonymity flag.
 */
package com.melsanor.model;

import android.content.Context;
import android.text.TextUtils;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.constants.SessionDisplayHelper;

import java.io.Serializable;

import app.resource.LanguageResources;

import app.image3.ImageUrlHelper;

public class Comment extends UserAchievement implements Serializable {

    /**
     * Author of the comment being replied to; its getName ignores the Context and falls back to
     * the localized anonymous label.
     */
    public static class ReplyEntity extends UserAchievement implements Serializable {
        public String teacherId;
        public String userName;
        public String isTeacher;
        public String avatar;

        public ReplyEntity() {
        }

        public String getName(Context ctx) {
            if (TextUtils.isEmpty(userName)) {
                return LanguageResources.getString(R.string.tiny_anonymous);
            }
            return userName;
        }
    }

    public String commentId;
    public String questionId;
    public String userId;
    public String userName;
    public String content;
    public String publishtime;
    /**
     * Counts are stored as strings; vote re-parses them with NumberUtil.parseInt and writes them
     * back as strings.
     */
    public String likeNumber;
    public String dislikeNumber;
    public String status;
    public String parentId;
    /**
     * Vote state: "1" means liked and "2" means disliked, as read by isLikeState, isDisLikeState
     * and vote.
     */
    public String likeType;
    public String sort;
    public String mobile;
    public String teacherId;
    public String nickname;
    public String headimgurl;
    public String avatar;
    public ReplyEntity reply;

    public String is_anonymous;

    public String reply_user_level;         //评论用户成就等级
    public String reply_show_user_level;    //是否展示评论用户成就
    public UserMedal reply_user_medal; //评论用户成就


    //本期讨论
    public String sessionId;
    public String sessionTitle;
    public String sessionUrl;


    //微课字段
    public String honor;
    public String userMod;

    /**
     * 微课评论状态
     */
    public String commentStatus;

    //课程答疑
    public String questionTitle;
    public String studentId;

    public String startTime;

    public String sessionIndex;


    public Comment() {
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        Comment comment = (Comment) obj;

        // Two comments with null ids are equal, which is consistent with hashCode returning 0 for
        // both.
        return commentId != null ? commentId.equals(comment.commentId) : comment.commentId == null;

    }

    @Override
    public int hashCode() {
        return commentId != null ? commentId.hashCode() : 0;
    }

    public boolean isLikeState() {
        return "1".equals(likeType);
    }

    public boolean isDisLikeState() {
        return "2".equals(likeType);
    }

    public String getImageUrl() {
        // Anonymous comments show no avatar at all.
        if (NumberUtil.parseInt(is_anonymous) == 1 ) {
            return "";
        }
        if (TextUtils.isEmpty(avatar)) {
            // Without an own avatar, "96" is appended to headimgurl; a non-empty avatar instead
            // goes through ImageUrlHelper for sizing.
            return TextUtils.isEmpty(headimgurl) ? "" : headimgurl + "96";
        }
        return ImageUrlHelper.appendSizedWidth(avatar, true);
    }

    /**
     * ctx is unused; the anonymous label comes from LanguageResources.
     */
    public String getName(Context ctx) {
        if (NumberUtil.parseInt(is_anonymous) == 1) {
            // For anonymous comments the raw userName is returned, even when empty, skipping the
            // nickname and anonymous-label fallbacks.
            return this.userName;
        }
        if (!TextUtils.isEmpty(this.nickname)) {
            return nickname;
        }
        if (!TextUtils.isEmpty(this.userName)) {
            return this.userName;
        }

        return LanguageResources.getString(R.string.tiny_anonymous);

    }

    /**
     * Pressing the same button again undoes the vote, and pressing the other button switches
     * sides. Example: likeType "2", likeNumber "3" and dislikeNumber "5" with thumb_up true give
     * likeType "1", likeNumber "4" and dislikeNumber "4".
     */
    public void vote(boolean thumb_up) {
        if (thumb_up) {
            switch (NumberUtil.parseInt(likeType)) {
                case 1:
                    // Math.max keeps a count from dropping below zero when the stored count is
                    // already 0.
                    likeNumber = String.valueOf(Math.max(0, NumberUtil.parseInt(likeNumber) - 1));
                    likeType = "0";
                    break;
                case 2:
                    likeNumber = String.valueOf(NumberUtil.parseInt(likeNumber) + 1);
                    dislikeNumber = String.valueOf(Math.max(0, NumberUtil.parseInt(dislikeNumber) - 1));
                    likeType = "1";
                    break;
                default:
                    likeNumber = String.valueOf(NumberUtil.parseInt(likeNumber) + 1);
                    likeType = "1";
                    break;
            }
        } else {
            switch (NumberUtil.parseInt(likeType)) {
                case 1:
                    likeNumber = String.valueOf(Math.max(0, NumberUtil.parseInt(likeNumber) - 1));
                    dislikeNumber = String.valueOf(NumberUtil.parseInt(dislikeNumber) + 1);
                    likeType = "2";
                    break;
                case 2:
                    dislikeNumber = String.valueOf(Math.max(0, NumberUtil.parseInt(dislikeNumber) - 1));
                    likeType = "0";
                    break;
                // Any parsed value other than 1 or 2 is treated as no vote yet.
                default:
                    dislikeNumber = String.valueOf(NumberUtil.parseInt(dislikeNumber) + 1);
                    likeType = "2";
                    break;
            }
        }
    }

    //微课评论成就
    public boolean isShowReplyAchievement() {
        // Only the exact string "1" shows the replier's achievement.
        return "1".equals(reply_show_user_level);
    }

    public int getReplyLevel() {
        return NumberUtil.parseInt(reply_user_level);
    }

    public int getReplyMedalRId() {
        // Maps reply_user_medal to a small icon resource id through SessionDisplayHelper.
        return SessionDisplayHelper.getUserMedalSmallIcon(reply_user_medal);
    }
}
