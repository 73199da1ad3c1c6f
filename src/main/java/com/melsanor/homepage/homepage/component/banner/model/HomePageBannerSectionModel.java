/*
 * Holds the banner list for the homepage banner section, loads it as page 1 with up to 50 items,
 * and drops a banner when its course group is blocked. The load stream stores the fetched list
 * into banners inside map, after observeOn, so the field is written on the main thread and only
 * once a result arrives. Until then banners is null and isEmpty reports true.
 */
package com.melsanor.homepage.homepage.component.banner.model;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.business.common.ugc.block.UGCBlockType;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.homepage.homepage.model.HomePageModuleType;
import com.melsanor.homepage.homepage.model.HomePageSectionModel;
import com.melsanor.homepage.homepage.model.HomePageStyle;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;

/**
 * data model for banners section
 */
public class HomePageBannerSectionModel extends HomePageSectionModel {
    public List<HomePageBanner> banners;

    public HomePageBannerSectionModel(@NonNull HomePageStyle.HomePageModuleStyle style) {
        super(style);
    }

    @Override
    public void block(UGCBlockType type, String blockId) {
        // Only course blocks with a non-empty id are handled; every other type and a null banner
        // list leave the banners untouched.
        if (type == UGCBlockType.COURSE && blockId != null && !blockId.isEmpty() && banners != null) {
            try {
                for (HomePageBanner banner : banners) {
                    String shareUrl = banner.shareUrl;
                    // Banners whose link fails the TeacherConfig CDN check are skipped.
                    if (!TeacherConfig.isUmuCdnUrl(shareUrl)) continue;

                    Uri uri = Uri.parse(shareUrl);
                    String path = uri.getPath();
                    if (path == null) continue;

                    // 仅当路径中只有一个非空的 "course" 段时才算命中
                    int groupCourseCount = 0;
                    // Examples: path "/course" gives a count of 1 and matches; "/course/course"
                    // reaches 2 and breaks; "/course/abc" resets to 0 on "abc"; "/" has only empty
                    // segments and stays 0.
                    for (String item : path.split("/")) {
                        if (item.isEmpty()) continue;
                        if (!item.equals("course")) {
                            groupCourseCount = 0;
                            break;
                        }
                        if (++groupCourseCount >= 2) {
                            break;
                        }
                    }
                    if (groupCourseCount == 1) {
                        // 命中后再判断blockId是否相等
                        String groupId = uri.getQueryParameter("groupId");
                        // A link with no groupId never matches, because blockId is non-null here.
                        if (blockId.equals(groupId)) {
                            // 移除该 banner
                            banners.remove(banner);
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception is only printed; the banners already checked stay as they are.
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public HomePageModuleType getModuleType() {
        return HomePageModuleType.BANNER;
    }

    @Override
    public boolean isEmpty() {
        return banners == null || banners.isEmpty();
    }

    @Override
    @Nullable
    public Flowable<?> load(@NonNull HomePageStyle.HomePageModuleStyle style) {
        // The module style's type is sent as the query parameter type, with page 1 and page size
        // 50.
        return HomePageBanner.getHomePageBanner(style.type, 1, 50)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(result -> {
                    banners = result.getList();
                    return result;
                });
    }
}
