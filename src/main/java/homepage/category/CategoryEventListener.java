package homepage.category;

import com.component.homepage.api.model.CategoryModel;
import com.component.homepage.fragment.bean.module.HomeModule;

/**
 * 封装分类事件回调: a banner only reports its link clicks (onLinkClick(url, title)); the other events are ignored.
 */
public interface CategoryEventListener extends HomeCategoryCallback {
    default void onClick(HomeModule module, CategoryModel item) {
    }

    default void onExpose(HomeModule module, CategoryModel item) {
    }

    default void onSwap(HomeModule module, CategoryModel category, CategoryModel subCategory) {
    }

    default void onShow(HomeModule module, CategoryModel item) {
    }

    default void onHide(HomeModule module, CategoryModel item) {
    }

    default void onRefresh(HomeModule module, CategoryModel item) {
    }

    default void onMessage(String title, String url) {
    }
}
