/*
 * Serializable snapshot of the task section's style, copied field by field from a
 * HomePageModuleStyle.
 */
package com.melsanor.homepage.homepage.component.task.model;

import com.melsanor.homepage.homepage.model.HomePageStyle;

import java.io.Serializable;

public class HomePageTaskStyle implements Serializable {

    public String titleColor;

    public String bgColor;

    public String btnColor;

    public String title;

    /**
     * Any non-zero value, e.g. 1 or -1, makes showCover return true; only 0 hides the covers.
     */
    private final int showTaskCover;

    //最多展示num条数据
    public int showNum;

    //是否展示封面
    public boolean showCover() {
        return showTaskCover != 0;
    }


    public HomePageTaskStyle(HomePageStyle.HomePageModuleStyle s) {
        this.titleColor = s.titleColor;
        this.bgColor = s.bgColor;
        this.btnColor = s.btnColor;
        this.showTaskCover = s.showTaskCover;
        this.showNum = s.showNum;
        this.title = s.title;
    }
}
