package com.melsanor.model;

import app.image3.ImageUrlHelper;

public class RankInfo {

    public String student_id;

    /**
     * 用户头像链接
     */
    public String avatar;

    public String name;

    /**
     * 学生姓名
     */
    public String user_name;

    /**
     * Adds a width parameter to the avatar URL through ImageUrlHelper.
     */
    public String getAvatar() {
        return ImageUrlHelper.appendSizedWidth(avatar, true);
    }
}
