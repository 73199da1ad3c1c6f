/*
 * Model of the quick-entry section. The constructor and load both take the entry list and style
 * from the module style. load also fetches a task count and stores the unfinished number for the
 * "my homework" badge. isEmpty is true when the style has no objInfo or an empty content list.
 */
package com.melsanor.homepage.homepage.component.entry.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.homepage.homepage.component.task.model.HomePageTaskWrap;
import com.melsanor.homepage.homepage.model.HomePageModuleType;
import com.melsanor.homepage.homepage.model.HomePageSectionModel;
import com.melsanor.homepage.homepage.model.HomePageStyle;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 快捷入口模块：入口列表来自模块样式（obj_info.content），“我的作业”入口上的数字为未完成任务数
 */
public class HomePageEntrySectionModel extends HomePageSectionModel {

    public List<HomePageEntry> entries;

    public HomePageEntryStyle entryStyle;

    /**
     * Starts at 0 and is written only by load's map step. A response without dataCount keeps the
     * previous value.
     */
    public int taskUnreadCount;

    /**
     * Starts false and is changed only through setDirty; nothing in this class reads it.
     */
    private boolean isDirty = false;

    public HomePageEntrySectionModel(@NonNull HomePageStyle.HomePageModuleStyle s) {
        super(s);
        this.entryStyle = new HomePageEntryStyle(s);
        // A null objInfo leaves entries null, and isEmpty then reports the section as empty.
        this.entries = s.objInfo == null ? null : s.objInfo.content;
    }

    @NonNull
    @Override
    public HomePageModuleType getModuleType() {
        return HomePageModuleType.ENTRY;
    }

    public boolean isDirty() {
        return isDirty;
    }

    public void setDirty(boolean dirty) {
        isDirty = dirty;
    }

    @Override
    public boolean isEmpty() {
        return entries == null || entries.isEmpty();
    }

    /**
     * 刷新入口列表，并取未完成任务数（只要计数，取 1 条）
     */
    @Nullable
    @Override
    public Flowable<?> load(@NonNull HomePageStyle.HomePageModuleStyle s) {
        // Rebuilds the style and entries from the given module style, as the constructor does, so
        // a reload replaces them entirely.
        this.entryStyle = new HomePageEntryStyle(s);
        this.entries = s.objInfo == null ? null : s.objInfo.content;
        // The request runs on the io scheduler and map runs on the main thread, so taskUnreadCount
        // is written there, once the caller subscribes.
        return HomePageTaskWrap.getHomePageTaskWrap(2, 2, 1, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(taskWrap -> {
                    HomePageTaskWrap.HomePageTaskCount taskCount = taskWrap.dataCount;
                    // A null dataCount leaves the last count in place.
                    if (taskCount != null) {
                        this.taskUnreadCount = taskCount.unCompleteNum;
                    }
                    return taskWrap;
                });
    }
}
