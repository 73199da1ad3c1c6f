/*
 * Holds the entry section's title, colours and row size. They are copied field by field from a
 * module style each time the section model is built or reloaded.
 */
package com.melsanor.homepage.homepage.component.entry.model;

import com.melsanor.homepage.homepage.model.HomePageStyle;

import java.io.Serializable;

/**
 * 入口模块的样式，构造时从模块样式复制
 */
public class HomePageEntryStyle implements Serializable {

    public String title;

    public String txtColor;

    public String bgColor;

    //每行最多展示的入口数
    public int showNum;

    public HomePageEntryStyle(HomePageStyle.HomePageModuleStyle s) {
        this.title = s.title;
        this.txtColor = s.txtColor;
        this.bgColor = s.bgColor;
        // A value of 0 or less makes HomePageEntryViewHolder fall back to its own column count.
        this.showNum = s.showNum;
    }
}
