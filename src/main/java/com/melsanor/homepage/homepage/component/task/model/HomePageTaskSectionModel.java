/*
 * Task section of the home page. load requests the uncompleted-task list, and its map step copies
 * the uncompleted count and the list into fields that isEmpty and the view layer read. The
 * constructor copies the style values once. The dirty flag is only stored and returned here.
 */
package com.melsanor.homepage.homepage.component.task.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.homepage.homepage.model.HomePageModuleType;
import com.melsanor.homepage.homepage.model.HomePageSectionModel;
import com.melsanor.homepage.homepage.model.HomePageStyle;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import io.reactivex.rxjava3.core.Flowable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * 任务模块
 *
 */
public class HomePageTaskSectionModel extends HomePageSectionModel {

    /**
     * Null until the first load's map step runs, then replaced wholesale by each response.
     */
    public List<HomePageTask> tasks;

    /**
     * Keeps its previous value when a response has no data_count.
     */
    public int unCompleteNum;


    private boolean isDirty = false;

    public HomePageTaskStyle style;

    public HomePageTaskSectionModel(@NonNull HomePageStyle.HomePageModuleStyle s) {
        super(s);
        this.style = new HomePageTaskStyle(s);
    }

    @NonNull
    @Override
    public HomePageModuleType getModuleType() {
        return HomePageModuleType.TASK;
    }

    public boolean isDirty() {
        return isDirty;
    }

    public void setDirty(boolean dirty) {
        isDirty = dirty;
    }

    /**
     * 为空
     */
    @Override
    public boolean isEmpty() {
        // Both null (never loaded) and an empty list count as empty.
        return this.tasks == null || this.tasks.isEmpty();
    }

    /**
     * 加载数据
     */
    @Nullable
    @Override
    public Flowable<?> load(@NonNull HomePageStyle.HomePageModuleStyle s) {
        // Asks for learn status 2, page 1 and at most showNum items. The map runs after observeOn,
        // so both fields are written on the main thread.
        return HomePageTaskWrap.getHomePageTaskWrap(
                        2, 2, 1, s.showNum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(taskWrap -> {
                    HomePageTaskWrap.HomePageTaskCount taskCount = taskWrap.dataCount;
                    if (taskCount != null) {
                        this.unCompleteNum = taskCount.unCompleteNum;
                    }
                    this.tasks = taskWrap.list;

                    return taskWrap;
                });
    }
}
