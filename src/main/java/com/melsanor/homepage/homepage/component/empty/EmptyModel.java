package com.melsanor.homepage.homepage.component.empty;

import androidx.annotation.NonNull;

import com.melsanor.homepage.homepage.model.HomePageSectionModel;
import com.melsanor.homepage.homepage.model.HomePageStyle;

/**
 * Type of the end-of-page placeholder section. The placeholder has no data of its own
 * (EmptyViewModel passes no model), so there is nothing to build or load.
 */
public abstract class EmptyModel extends HomePageSectionModel {
    protected EmptyModel(@NonNull HomePageStyle.HomePageModuleStyle styleModule) {
        super(styleModule);
    }
}
