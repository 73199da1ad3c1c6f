/*
 * One quick entry of the home page, as Gson reads it, with @SerializedName mapping the JSON key
 * item_type to itemType.
 */
package com.melsanor.homepage.homepage.component.entry.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 首页快捷入口：标题、图标、跳转地址；itemType 决定点击后打开的页面（1 我的作业、10 个人主页等）
 */
public class HomePageEntry implements Serializable {

    public String title;

    public String icon;

    public String jump;

    @SerializedName("item_type")
    public int itemType;
}
