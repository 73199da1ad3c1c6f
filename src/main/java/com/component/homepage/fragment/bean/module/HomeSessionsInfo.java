/*
 * Groups hot sessions under one category code. The code arrives as a string whose values match the
 * SESSION_CATEGORY_ constants "1" to "4".
 */
package com.component.homepage.fragment.bean.module;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeSessionsInfo implements Serializable {

    @SerializedName(value = "session_category")
    public String sessionCategory; //1:内容课, 2:互动课, 3:考试课 4:任务

    /**
     * String codes, so compare them with equals, not ==.
     */
    public static final String SESSION_CATEGORY_CONTENT = "1";
    public static final String SESSION_CATEGORY_INTERACT = "2";
    public static final String SESSION_CATEGORY_EXAM = "3";
    public static final String SESSION_CATEGORY_TASK = "4";

    /**
     * Items in this category; null when content_list is absent.
     */
    @SerializedName(value = "content_list")
    public List<HotSessionInfo> sessionInfos;

}
