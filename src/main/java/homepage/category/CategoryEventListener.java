/*
 * Gives empty bodies to every HomeCategoryCallback hook except onLinkClick, which becomes the only
 * abstract method, so a listener can be written as a lambda taking (url, title). Calls to open*
 * and share then reach the empty hooks and do nothing unless they are overridden.
 */
package homepage.category;

import com.component.homepage.api.model.CategoryModel;
import com.component.homepage.fragment.bean.module.HomeModule;

/**
 * 封装分类事件回调: a banner only reports its link clicks (onLinkClick(url, title)); the other events are ignored.
 */
public interface CategoryEventListener extends HomeCategoryCallback {
    default void doOpenGroupList(HomeModule module, CategoryModel item) {
    }

    default void doOpenCircleList(HomeModule module, CategoryModel item) {
    }

    default void doOpenCategory(HomeModule module, CategoryModel category, CategoryModel subCategory) {
    }

    default void doOpenCommentList(HomeModule module, CategoryModel item) {
    }

    default void doOpenSessionList(HomeModule module, CategoryModel item) {
    }

    default void doOpenTeacherList(HomeModule module, CategoryModel item) {
    }

    default void openSharePage(String title, String url) {
    }
}
