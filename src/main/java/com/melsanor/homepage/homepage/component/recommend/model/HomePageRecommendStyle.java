/*
 * An immutable, Serializable copy of five module style fields, used as the recommend section's
 * style.
 */
package com.melsanor.homepage.homepage.component.recommend.model;

import com.melsanor.homepage.homepage.model.HomePageStyle;

import java.io.Serializable;

public class HomePageRecommendStyle implements Serializable {

    public final int objType;
    public final String objId;

    public final String title;

    public final int showNum;

    public final int showType;

    public HomePageRecommendStyle(HomePageStyle.HomePageModuleStyle style) {
        this.objId = style.objId;
        // objType is filled from the module style's type field.
        this.objType = style.type;
        this.title = style.title;
        this.showNum = style.showNum;
        this.showType = style.showType;
    }

}
