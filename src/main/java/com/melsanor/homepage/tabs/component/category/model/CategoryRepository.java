/*
 * Runs the category request on the io scheduler and delivers it on the Android main thread,
 * keeping the last received list in a public field as a side effect.
 */
package com.melsanor.homepage.tabs.component.category.model;

import com.melsanor.widget.recycle.model.PageResult;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.core.Flowable;

public class CategoryRepository {

    /**
     * Null until a subscription has delivered a result. It is written on the main thread.
     */
    public List<Category> categories;

    public Flowable<PageResult<Category>> fetchCategories() {

        return Category.getCategory()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(categoryResponse -> {
                    categories = categoryResponse.getList();
                    return categoryResponse;
                });
    }
}
