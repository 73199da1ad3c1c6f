/*
 * Defines hooks for home category actions, plus public open* and share methods for callers. Each
 * public method passes its arguments unchanged to exactly one hook, so all behaviour lives in the
 * hooks. Changing a hook's signature therefore means changing its forwarding method as well.
 */
package homepage.category;

import com.component.homepage.api.model.CategoryModel;
import com.component.homepage.fragment.bean.module.HomeModule;

/**
 * Receives category events for a home module; link-click and share-page callbacks carry no module or item.
 * The open and share methods forward to doOpen* and openSharePage.
 */
public interface HomeCategoryCallback {
    void doOpenGroupList(HomeModule module, CategoryModel item);
    void doOpenCircleList(HomeModule module, CategoryModel item);
    /**
     * subCategory travels alongside its parent category, and both are handed on exactly as
     * openCategory received them.
     */
    void doOpenCategory(HomeModule module, CategoryModel category, CategoryModel subCategory);
    void doOpenCommentList(HomeModule module, CategoryModel item);
    void doOpenSessionList(HomeModule module, CategoryModel item);
    void doOpenTeacherList(HomeModule module, CategoryModel item);
    /**
     * Takes url before title, the reverse of openSharePage and share, so keep the order straight
     * when wiring one to the other.
     */
    void onLinkClick(String url, String title);
    void openSharePage(String title, String url);

    default void openGroupList(HomeModule module, CategoryModel item) {
        doOpenGroupList(module, item);
    }

    default void openCircleList(HomeModule module, CategoryModel item) {
        doOpenCircleList(module, item);
    }

    default void openCategory(HomeModule module, CategoryModel category, CategoryModel subCategory) {
        doOpenCategory(module, category, subCategory);
    }

    default void openCommentList(HomeModule module, CategoryModel item) {
        doOpenCommentList(module, item);
    }

    default void openSessionList(HomeModule module, CategoryModel item) {
        doOpenSessionList(module, item);
    }

    default void openTeacherList(HomeModule module, CategoryModel item) {
        doOpenTeacherList(module, item);
    }

    default void share(String title, String url) {
        openSharePage(title, url);
    }
}
