/*
 * Gathers static notify methods, one per category event. Each takes the target
 * CategoryEventListener plus the module and item involved, or an old and a new item for a swap, or
 * a tag and text for a message. Every body is empty, so a call never reaches the listener and
 * ignores a null one.
 */
package homepage.category;

import com.component.homepage.api.model.CategoryModel;
import com.component.homepage.fragment.bean.module.HomeModule;

public final class HomeCategoryNotifier {

    public static void notifySwap(CategoryEventListener listener, HomeModule module, CategoryModel o, CategoryModel n) {

    }

    public static void notifyClick(CategoryEventListener listener, HomeModule module, CategoryModel item) {

    }

    public static void notifyShow(CategoryEventListener listener, HomeModule module, CategoryModel item) {

    }

    public static void notifyHide(CategoryEventListener listener, HomeModule module, CategoryModel item) {

    }

    public static void notifyRefresh(CategoryEventListener listener, HomeModule module, CategoryModel item) {

    }

    public static void notifyExpose(CategoryEventListener listener, HomeModule module, CategoryModel item) {

    }

    public static void notifyMessage(CategoryEventListener listener, String tag, String message) {

    }
}
