/*
 * Display settings for the AI recommendation section: only the title, copied from the module style
 * in the constructor.
 */
package com.melsanor.homepage.homepage.component.airecommendgroup.model;

import com.melsanor.homepage.homepage.model.HomePageStyle;

import java.io.Serializable;

public class HomePageAiRecommendGroupStyle implements Serializable {
    public String title;

    public HomePageAiRecommendGroupStyle(HomePageStyle.HomePageModuleStyle style) {
        this.title = style.title;
    }
}
