/*
 * A footer section model that has no module style and loads nothing: its constructor hands the
 * base class a null style, and load returns null instead of a stream.
 */
package com.melsanor.homepage.homepage.component.footer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.homepage.homepage.model.HomePageModuleType;
import com.melsanor.homepage.homepage.model.HomePageSectionModel;
import com.melsanor.homepage.homepage.model.HomePageStyle;

import io.reactivex.rxjava3.core.Flowable;

public class FooterModel extends HomePageSectionModel {

    public FooterModel(){
        super(null);
    }

    @NonNull
    @Override
    public HomePageModuleType getModuleType() {
        return null;
    }

    @Nullable
    @Override
    public Flowable<?> load(@NonNull HomePageStyle.HomePageModuleStyle style) {
        return null;
    }

}
