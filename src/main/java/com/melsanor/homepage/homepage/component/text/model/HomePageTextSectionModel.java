/*
 * Holds the home page's text module. It builds a text style from the module's style entry. It
 * loads the module's content from the network and keeps the result in a field that the view layer
 * reads. homePageText stays null until a subscriber to the Flowable from load receives an item, so
 * isEmpty reports true until then.
 */
package com.melsanor.homepage.homepage.component.text.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.homepage.homepage.model.HomePageModuleType;
import com.melsanor.homepage.homepage.model.HomePageSectionModel;
import com.melsanor.homepage.homepage.model.HomePageStyle;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Flowable;

public class HomePageTextSectionModel extends HomePageSectionModel {

    public HomePageTextWrap.HomePageText homePageText;
    public HomePageTextStyle textStyle;

    public HomePageTextSectionModel(@NonNull HomePageStyle.HomePageModuleStyle styleModule) {
        super(styleModule);
        // textStyle is assigned only here, so it reflects the style entry given at construction.
        textStyle = new HomePageTextStyle(styleModule);
    }

    @NonNull
    @Override
    public HomePageModuleType getModuleType() {
        return HomePageModuleType.TEXT;
    }

    @Override
    public boolean isEmpty() {
        // A response whose content is null also leaves the section empty.
        return homePageText == null;
    }

    @Nullable
    @Override
    public Flowable<?> load(@NonNull HomePageStyle.HomePageModuleStyle styleModule) {
        // The content id comes from objId in the module style.
        return loadHomePageText(styleModule.objId);
    }

    private Flowable<HomePageTextWrap> loadHomePageText(String id) {
        return HomePageTextWrap.getHomePageTextWrap(id)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(wrap -> {
                            this.homePageText = wrap.content;
                            return wrap;
                        });
    }
}
