/*
 * Holds a comment with its author, reply target, like counts and nested replies. Identity rests on
 * comment_id alone.
 */
package com.melsanor.model;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;

import app.image3.ImageUrlHelper;

public class TinyComment implements Serializable {

    public String question_id;

    public String comment_id;

    public String user_id;

    public String student_id;

    public String content;

    public String create_time;

    public String status;

    public String likenumber;//  点赞总数

    public String dislikenumber;//  点反对数

    public String reply_nickname;//用户昵称

    public String reply_user_id;

    public String reply_student_id;

    public String reply_avatar;// 头像

    public String publishtime; // 时间

    public String honor;

    public String reply_umu_id;
    public String reply_num;

    public boolean isSelect;

    /**
     * Nested replies use this same type, so a reply can carry its own reply_info.
     */
    public ArrayList<TinyComment> reply_info;

    /**
     * The context argument is unused; the reply nickname is returned as is, possibly null.
     */
    public String getName(Context context) {
        return reply_nickname;
    }

    public String getImageUrl() {
        return ImageUrlHelper.appendSizedWidth(reply_avatar, true);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TinyComment that = (TinyComment) o;

        // Two comments with equal comment_id are equal whatever their content. hashCode below uses
        // the same field, with 0 for a null id, to stay consistent.
        return comment_id != null ? comment_id.equals(that.comment_id) : that.comment_id == null;

    }

    @Override
    public int hashCode() {
        return comment_id != null ? comment_id.hashCode() : 0;
    }
}
