/*
 * Home-page section that fetches and holds AI recommendations. load requests the first page, sized
 * by the module's showNum. The request runs on the IO scheduler, and the returned list is stored
 * on the main thread as a side effect inside map. isEmpty reports the section empty until a
 * non-empty list has been stored.
 */
package com.melsanor.homepage.homepage.component.airecommendelement.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.homepage.homepage.model.HomePageModuleType;
import com.melsanor.homepage.homepage.model.HomePageSectionModel;
import com.melsanor.homepage.homepage.model.HomePageStyle;
import com.melsanor.widget.recycle.model.PageResult;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Flowable;

public class HomePageAiRecommendElementSectionModel extends HomePageSectionModel {

    public List<HomePageAiRecommendElement> recommends;
    public final HomePageAiRecommendElementStyle style;

    public HomePageAiRecommendElementSectionModel(@NonNull HomePageStyle.HomePageModuleStyle moduleStyle) {
        super(moduleStyle);
        // Built once from the same module style handed to the superclass.
        style = new HomePageAiRecommendElementStyle(moduleStyle);
    }

    @NonNull
    @Override
    public HomePageModuleType getModuleType() {
        return HomePageModuleType.AI_RECOMMEND_ELEMENT;
    }

    @Override
    public boolean isEmpty() {
        // Null before the first successful load; an empty list also counts as empty.
        return recommends == null || recommends.isEmpty();
    }

    @Override
    public @Nullable Flowable<?> load(@NonNull HomePageStyle.HomePageModuleStyle moduleStyle) {
        return HomePageAiRecommendElement.getHomePageAiRecommend(1, moduleStyle.showNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(result -> {
                    this.recommends = result.getList();
                    return result;
                });
    }
}
