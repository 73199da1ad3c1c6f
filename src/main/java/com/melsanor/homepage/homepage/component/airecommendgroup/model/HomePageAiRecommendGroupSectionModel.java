/*
 * Home page section that holds AI-recommended courses and loads them. load asks for the first
 * page, sized by the style's showNum, runs the request on the IO scheduler and delivers it on the
 * main thread. Its map step stores the list in recommends as a side effect. isEmpty reads that
 * field, so the section counts as empty until a loaded page has arrived.
 */
package com.melsanor.homepage.homepage.component.airecommendgroup.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.homepage.homepage.model.HomePageModuleType;
import com.melsanor.homepage.homepage.model.HomePageSectionModel;
import com.melsanor.homepage.homepage.model.HomePageStyle;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Flowable;

public class HomePageAiRecommendGroupSectionModel extends HomePageSectionModel {
    public List<HomePageAiRecommendGroup> recommends;
    public HomePageAiRecommendGroupStyle style;

    public HomePageAiRecommendGroupSectionModel(@NonNull HomePageStyle.HomePageModuleStyle style) {
        super(style);
        // The base class gets the full style, while this wrapper keeps only its title.
        this.style = new HomePageAiRecommendGroupStyle(style);
    }

    @NonNull
    @Override
    public HomePageModuleType getModuleType() {
        return HomePageModuleType.AI_RECOMMEND_COURSE;
    }

    @Override
    public boolean isEmpty() {
        // A null list, before any load has delivered, and an empty page both count as empty.
        return this.recommends == null || this.recommends.isEmpty();
    }

    @Nullable
    @Override
    public Flowable<?> load(@NonNull HomePageStyle.HomePageModuleStyle style) {
        // Always requests page 1, and showNum sets the size; showNum 4 gives page=1&size=4.
        return HomePageAiRecommendGroup.getHomePageAiRecommendGroup(1, style.showNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(pageResult -> {
                    // Runs on the main thread because observeOn comes before map. Nothing is
                    // stored unless the returned Flowable is subscribed.
                    this.recommends = pageResult.getList();
                    return pageResult;
                });
    }
}
