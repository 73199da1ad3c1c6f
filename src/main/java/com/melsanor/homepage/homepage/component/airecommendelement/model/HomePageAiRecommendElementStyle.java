/*
 * Serializable holder for the section heading, copying the title from the module style once at
 * construction.
 */
package com.melsanor.homepage.homepage.component.airecommendelement.model;

import com.melsanor.homepage.homepage.model.HomePageStyle;

import java.io.Serializable;

public class HomePageAiRecommendElementStyle implements Serializable {

    public String title;

    public HomePageAiRecommendElementStyle(HomePageStyle.HomePageModuleStyle moduleStyle) {
        title = moduleStyle.title;
    }
}
