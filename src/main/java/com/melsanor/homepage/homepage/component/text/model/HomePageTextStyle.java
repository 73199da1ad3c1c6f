/*
 * Copies the title and content colours from a module style and converts its position string to an
 * int, which the text view holder maps to start, centre or end alignment for 1, 2 and 3.
 */
package com.melsanor.homepage.homepage.component.text.model;

import com.library.util.NumberUtil;
import com.melsanor.homepage.homepage.model.HomePageStyle;

import java.io.Serializable;

public class HomePageTextStyle implements Serializable {
    public String titleColor;
    public String contentColor;
    public int position;

    public HomePageTextStyle(HomePageStyle.HomePageModuleStyle styleModule) {
        this.titleColor = styleModule.titleColor;
        this.contentColor = styleModule.contentColor;
        this.position = NumberUtil.parseInt(styleModule.position);
    }
}
