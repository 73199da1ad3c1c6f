/*
 * Section model for a program module. load fetches the first page and keeps the entries, the
 * parsed total and the raw response, and block removes a blocked course group from them. isEmpty
 * depends only on the stored list, so it reports empty until load's stream has emitted.
 */
package com.melsanor.homepage.homepage.component.program.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.library.util.NumberUtil;
import com.melsanor.business.common.ugc.block.UGCBlockType;
import com.melsanor.homepage.homepage.component.common.model.HomePageInfo;
import com.melsanor.homepage.homepage.model.HomePageModuleType;
import com.melsanor.homepage.homepage.model.HomePageSectionModel;
import com.melsanor.homepage.homepage.model.HomePageStyle;
import com.melsanor.widget.recycle.model.PageResult;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Flowable;

public class HomePageProgramSectionModel extends HomePageSectionModel {

    public final HomePageProgramStyle style;
    public List<HomePageInfo> programs;
    public HomePageProgram root;
    public int totalNum;

    public HomePageProgramSectionModel(@NonNull HomePageStyle.HomePageModuleStyle style) {
        super(style);
        this.style = new HomePageProgramStyle(style);
    }

    @NonNull
    @Override
    public HomePageModuleType getModuleType() {
        return HomePageModuleType.PROGRAM;
    }

    @Override
    public boolean isEmpty() {
        return programs == null || programs.isEmpty();
    }

    @Nullable
    @Override
    public Flowable<PageResult<HomePageInfo>> load(@NonNull HomePageStyle.HomePageModuleStyle style) {
        // Always requests page 1 with the page size taken from showNum, so only the first showNum
        // entries are ever held.
        return HomePageProgram.getHomePageProgram(
                style.type,
                style.programId,
                1,
                style.showNum

        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(sharedPage -> {
            totalNum = NumberUtil.parseInt(sharedPage.pageInfo.listTotalNum);
            // Taking a copy means block's removals change programs without touching root.list.
            programs = new ArrayList<>(sharedPage.list);
            root = sharedPage;
            return PageResult.mock(sharedPage.pageInfo, sharedPage.list);
        });
    }

    @Override
    public void block(UGCBlockType type, String id) {
        // Only COURSE blocks with a non-empty id apply, and nothing is done before load has filled
        // programs.
        if (type != UGCBlockType.COURSE || id == null || id.isEmpty() || programs == null) {
            return;
        }

        for (HomePageInfo item : programs) {
            if (item.isGroup() && id.equals(item.groupId)) {
                totalNum--;
                // Returning right after the removal ends the for-each, so the iterator never
                // advances over the changed list; only the first matching group goes. For example,
                // a totalNum of 12 drops to 11.
                programs.remove(item);
                return;
            }
        }
    }
}
