/*
 * A Serializable copy of the title, share URL and show type from a module style, kept by the
 * program section model.
 */
package com.melsanor.homepage.homepage.component.program.model;

import com.melsanor.homepage.homepage.model.HomePageStyle;

import java.io.Serializable;

public class HomePageProgramStyle implements Serializable {

    public String shareUrl;
    public int showType;
    public String title;

    public HomePageProgramStyle(HomePageStyle.HomePageModuleStyle style) {
        this.title = style.title;
        this.shareUrl = style.shareUrl;
        this.showType = style.showType;
    }

}
