package homepage.category;

import com.component.homepage.api.model.CategoryModel;
import com.component.homepage.fragment.bean.module.HomeModule;

/**
 * Receives category events for a home module; link-click and message callbacks carry no module or item.
 * The open and share methods are the home page's names for the same events.
 */
public interface HomeCategoryCallback {
    void onClick(HomeModule module, CategoryModel item);
    void onExpose(HomeModule module, CategoryModel item);
    void onSwap(HomeModule module, CategoryModel category, CategoryModel subCategory);
    void onShow(HomeModule module, CategoryModel item);
    void onHide(HomeModule module, CategoryModel item);
    void onRefresh(HomeModule module, CategoryModel item);
    void onLinkClick(String url, String title);
    void onMessage(String title, String url);

    default void openGroupList(HomeModule module, CategoryModel item) {
        onClick(module, item);
    }

    default void openCircleList(HomeModule module, CategoryModel item) {
        onExpose(module, item);
    }

    default void openCategory(HomeModule module, CategoryModel category, CategoryModel subCategory) {
        onSwap(module, category, subCategory);
    }

    default void openCommentList(HomeModule module, CategoryModel item) {
        onShow(module, item);
    }

    default void openSessionList(HomeModule module, CategoryModel item) {
        onHide(module, item);
    }

    default void openTeacherList(HomeModule module, CategoryModel item) {
        onRefresh(module, item);
    }

    default void share(String title, String url) {
        onMessage(title, url);
    }
}
