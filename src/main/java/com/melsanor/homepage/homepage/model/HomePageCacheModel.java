/*
 * Builds the home page section list in pages of ten module styles. loadFirstPage fetches the page
 * style, can swap in pad show counts, and calls loadPage(1), which replaces sections; loadNextPage
 * calls loadPage with the next page number, which appends to it. Each page merges the load streams
 * of its sections, so they load concurrently on the io scheduler and deliver on the main thread.
 * The entry, task and recommend sections can be reloaded on their own, and a section list can be
 * saved to or read from preferences keyed by version type and teacher id.
 */
package com.melsanor.homepage.homepage.model;

import androidx.annotation.Nullable;

import com.library.util.SharePreferenceUtil;
import com.library.util.VersionTypeHelper;
import com.melsanor.business.common.ugc.block.UGCBlockType;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.homepage.homepage.component.entry.model.HomePageEntrySectionModel;
import com.melsanor.homepage.homepage.component.recommend.model.HomePageRecommendSectionModel;
import com.melsanor.homepage.homepage.component.task.model.HomePageTaskSectionModel;
import com.melsanor.homepage.tabs.model.HomePageTabModel;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Flowable;

/**
 * Model of the home page tab: loads the sections page by page and caches them.
 */
public class HomePageCacheModel extends HomePageTabModel {

    /**
     * Number of module styles per page; loadPage's index window and hasMorePages both multiply the
     * page counter by it.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * Last page loaded, counted from 1. loadFirstPage sets it to 1 on each item the first page
     * emits, and loadNextPage increments it only when the next page's loads complete.
     */
    private int page;
    /**
     * Set by loadFirstPage when the style arrives. loadPage dereferences it, so a style must have
     * been delivered before any page loads; hasMorePages returns false while it is null.
     */
    public HomePageStyle style;
    public List<HomePageSectionModel> sections;

    /**
     * Runs the page logic as soon as it is called, before the returned stream is subscribed. It
     * picks the style window for the 1-based page, builds a section for each showable type and
     * updates sections. It then merges the non-null section loads, so the stream completes when
     * every load completes, or at once when there are none.
     */
    private Flowable<?> loadPage(int page) {
        List<Flowable<?>> observables = new ArrayList<>();
        List<HomePageSectionModel> nodes = new ArrayList<>();
        List<HomePageStyle.HomePageModuleStyle> styles = style.moduleStyles;
        if (styles != null) {
            // take the module styles of the requested page and load a section for each of them.
            int end = Math.min(styles.size(), PAGE_SIZE * page);
            // Window example with 23 styles: page 1 covers indices 0 to 9, page 2 covers 10 to 19,
            // and page 3 covers 20 to 22 because end is capped at the list size.
            for (int index = (page - 1) * PAGE_SIZE; index < end; index++) {
                HomePageStyle.HomePageModuleStyle moduleStyle = styles.get(index);
                HomePageModuleType type = HomePageModuleType.valueOf(moduleStyle.type);
                HomePageSectionModel sectionModel = null;
                if (type != null && type.show(style)) {
                    // an unknown or hidden module type gets no section.
                    sectionModel = type.getSectionModel(moduleStyle);
                }
                if (sectionModel != null) {
                    // the section is kept even when it has nothing to load.
                    Flowable<?> observable = sectionModel.load(moduleStyle);
                    // A section whose load returns null still goes into the list but adds nothing
                    // to the merge.
                    if (observable != null) {
                        observables.add(observable);
                    }
                    nodes.add(sectionModel);
                }
            }
        }
        // Page 1 replaces the list with a new copy, dropping sections from earlier loads. Later
        // pages append, which needs the list that page 1 created.
        if (page == 1) {
            this.sections = new ArrayList<>(nodes);
        } else {
            this.sections.addAll(nodes);
        }
        // Merging lets the sections load in parallel, so items from different sections can arrive
        // interleaved rather than in list order.
        return Flowable.merge(observables)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Applies a content block to every loaded section.
     */
    public void blockContent(UGCBlockType type, String content) {
        // Before any page has loaded, sections is null and the call does nothing.
        if (this.sections != null) {
            for (HomePageSectionModel item : this.sections) {
                item.block(type, content);
            }
        }
    }

    /**
     * Stores the given list, not the sections field, under the homePageCache name in the
     * preferences chosen by cacheKey. A null list leaves any earlier cache untouched.
     */
    public void saveCache(ArrayList<HomePageSectionModel> sections) {
        if (sections == null) {
            return;
        }
        final String cacheKey = cacheKey();
        final String cacheName = "homePageCache";
        new SharePreferenceUtil(cacheKey).addParameter(cacheName, sections);
    }

    /**
     * Reloads the first entry section in sections and clears its dirty flag on each item the
     * reload emits. Returns null when sections is null or holds no entry section, so callers must
     * check the result.
     */
    @Nullable
    public Flowable<?> loadEntry() {
        HomePageEntrySectionModel entrySectionModel = null;
        if (sections != null) {
            for (int i = 0; i < sections.size(); i++) {
                HomePageSectionModel sectionModel = sections.get(i);
                if (sectionModel instanceof HomePageEntrySectionModel) {
                    entrySectionModel = (HomePageEntrySectionModel) sectionModel;
                    break;
                }
            }
        }
        if (entrySectionModel == null) {
            return null;
        }
        HomePageEntrySectionModel model = entrySectionModel;
        return entrySectionModel
                .load(entrySectionModel.getStyleModule())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(o -> {
                    model.setDirty(false);
                    return o;
                });
    }

    /**
     * Works like loadEntry but for the first task section: null when there is none, otherwise its
     * reload, which clears the dirty flag that isTaskDirty reports on each emitted item.
     */
    @Nullable
    public Flowable<?> loadTask() {
        HomePageTaskSectionModel taskSectionModel = null;
        if (sections != null) {
            for (int i = 0; i < sections.size(); i++) {
                HomePageSectionModel sectionModel = sections.get(i);
                if (sectionModel instanceof HomePageTaskSectionModel) {
                    taskSectionModel = (HomePageTaskSectionModel) sectionModel;
                    break;
                }
            }
        }
        if (taskSectionModel == null) {
            return null;
        }
        HomePageTaskSectionModel model = taskSectionModel;
        return taskSectionModel
                .load(taskSectionModel.getStyleModule())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(o -> {
                    model.setDirty(false);
                    return o;
                });
    }

    /**
     * Builds a fresh recommend section from the old section's module style and puts it at the old
     * one's index, found by identity. If sections is null or lacks the old section, the list is
     * unchanged, but the fresh section still loads through the returned stream.
     */
    @Nullable
    public Flowable<?> replaceRecommend(HomePageRecommendSectionModel sectionModel) {
        HomePageStyle.HomePageModuleStyle moduleStyle = sectionModel.getStyleModule();
        HomePageRecommendSectionModel model = new HomePageRecommendSectionModel(moduleStyle);
        int index = -1;
        if (sections != null) {
            for (int i = 0; i < sections.size(); i++) {
                HomePageSectionModel m = sections.get(i);
                if (m == sectionModel) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                // Removing and then inserting at the found index keeps the rest of the order; for
                // example, a match at index 4 in a list of 8 puts the new section back at index 4.
                sections.remove(sectionModel);
                sections.add(index, model);
            }
        }
        return model.load(moduleStyle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The key joins version type and teacher id, so each pair reads and writes its own cache.
     */
    private static String cacheKey() {
        return VersionTypeHelper.getVersionType() + "_" + TeacherConfig.getTeacherId() + "_" + "homepage_cache";
    }

    /**
     * If the stored object is a List, it is returned with an unchecked cast, so its element types
     * are not checked here. Any other value, or no stored value, gives null.
     */
    public List<HomePageSectionModel> readCache() {
        final String cacheKey = cacheKey();
        final SharePreferenceUtil util = new SharePreferenceUtil(cacheKey);
        final String cacheName = "homePageCache";
        Object typeEvaluator = util.getParameterObj(cacheName);
        if (typeEvaluator instanceof List) {
            //noinspection unchecked
            return (List<HomePageSectionModel>) typeEvaluator;
        }
        return null;
    }

    /**
     * True while the next page's window still starts inside the style list. With 23 styles, page 2
     * gives 20 < 23, so more remain; page 3 gives 30 < 23, so none remain. With exactly 20 styles,
     * page 2 is the last.
     */
    public boolean hasMorePages() {
        return style != null
                && style.moduleStyles != null
                && (page * PAGE_SIZE) < style.moduleStyles.size();
    }

    /**
     * Whether the entry module data is dirty.
     *
     * @return true if the entry section is marked dirty.
     */
    public boolean isEntryDirty() {
        // Only the first entry section is checked; with none, or before any page loads, the result
        // is false.
        HomePageEntrySectionModel model = null;
        if (sections != null) {
            for (int i = 0; i < sections.size(); i++) {
                HomePageSectionModel m = sections.get(i);
                if (m instanceof HomePageEntrySectionModel) {
                    model = (HomePageEntrySectionModel) m;
                    break;
                }
            }
        }
        return model != null && model.isDirty();
    }

    /**
     * Whether the task module data is dirty.
     *
     * @return true if the task section is marked dirty.
     */
    public boolean isTaskDirty() {
        // Only the first task section is checked; with none, or before any page loads, the result
        // is false.
        HomePageTaskSectionModel model = null;
        if (sections != null) {
            for (int i = 0; i < sections.size(); i++) {
                HomePageSectionModel m = sections.get(i);
                if (m instanceof HomePageTaskSectionModel) {
                    model = (HomePageTaskSectionModel) m;
                    break;
                }
            }
        }
        return model != null && model.isDirty();
    }

    /**
     * concatMap stores the style and loads page 1 only after the style arrives, so sections are
     * replaced from the new style. When hasClasses is true, each module's showNum is first
     * overwritten with its type's pad count, where the type defines one.
     */
    public Flowable<Object> loadFirstPage(boolean hasClasses) {
        return HomePageStyle
                .getHomePageStyle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(homePageStyle -> {
                    style = homePageStyle;
                    if (hasClasses) {
                        // use the pad show count of each module type where one is defined.
                        List<HomePageStyle.HomePageModuleStyle> styles = style.moduleStyles;
                        if (styles != null) {
                            // This loop variable shadows the style field, so inside the loop style
                            // means a module style, not the page style.
                            for (HomePageStyle.HomePageModuleStyle style : styles) {
                                HomePageModuleType type = HomePageModuleType.valueOf(style.type);
                                if (type != null && type.padShowNum != null) {
                                    style.showNum = type.padShowNum;
                                }
                            }
                        }
                    }
                    return loadPage(1);
                })
                .map(o -> {
                    // Runs per emitted item, so page becomes 1 once page 1 emits anything.
                    page = 1;
                    return o;
                });
    }

    /**
     * sections grows as soon as this is called, through loadPage, but the counter advances only
     * when that page's merged loads complete.
     */
    public Flowable<?> loadNextPage() {
        return loadPage(page + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> page++);
    }
}
