/*
 * Section model for a recommend module. load requests page 1 of showNum entries by objId, and on
 * the main thread stores the parsed total and the entry list before passing the page result on.
 * block removes the first blocked course group from that list and lowers the total by one.
 */
package com.melsanor.homepage.homepage.component.recommend.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.library.util.NumberUtil;
import com.melsanor.business.common.ugc.block.UGCBlockType;
import com.melsanor.homepage.homepage.component.common.model.HomePageInfo;
import com.melsanor.homepage.homepage.model.HomePageModuleType;
import com.melsanor.homepage.homepage.model.HomePageSectionModel;
import com.melsanor.homepage.homepage.model.HomePageStyle;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Flowable;

public class HomePageRecommendSectionModel extends HomePageSectionModel {

    public final HomePageRecommendStyle style;
    public List<HomePageInfo> recommends;
    public int totalNum;

    public HomePageRecommendSectionModel(@NonNull HomePageStyle.HomePageModuleStyle style) {
        super(style);
        this.style = new HomePageRecommendStyle(style);
    }

    @NonNull
    @Override
    public HomePageModuleType getModuleType() {
        return HomePageModuleType.RECOMMEND;
    }

    @Override
    public boolean isEmpty() {
        return recommends == null || recommends.isEmpty();
    }

    @Nullable
    @Override
    public Flowable<?> load(@NonNull HomePageStyle.HomePageModuleStyle style) {
        // objId is sent as the module id and showNum as the page size, so only the first showNum
        // entries are ever held.
        return HomePageRecommend.getHomePageRecommend(
                style.type,
                style.objId,
                1,
                style.showNum

        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(result -> {
            totalNum = NumberUtil.parseInt(result.getPageInfo().listTotalNum);
            // Unlike the program model, this keeps the list getList returns instead of copying it.
            recommends = result.getList();
            return result;
        });
    }

    @Override
    public void block(UGCBlockType type, String id) {
        // Ignores any block that is not a COURSE block, has an empty id, or arrives before load
        // has set recommends.
        if (type != UGCBlockType.COURSE || id == null || id.isEmpty() || recommends == null) {
            return;
        }

        for (HomePageInfo item : recommends) {
            if (item.isGroup() && id.equals(item.groupId)) {
                totalNum--;
                // Returning right after remove stops the for-each before its iterator moves again,
                // so at most one entry goes and totalNum falls by exactly one.
                recommends.remove(item);
                return;
            }
        }
    }
}
