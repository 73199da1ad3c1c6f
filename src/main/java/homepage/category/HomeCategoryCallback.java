package homepage.category;

import com.component.homepage.api.model.CategoryModel;
import com.component.homepage.fragment.bean.module.HomeModule;

/**
 * Receives category events for a home module; error and message callbacks carry no module or item.
 */
public interface HomeCategoryCallback {
    void onClick(HomeModule module, CategoryModel item);
    void onExpose(HomeModule module, CategoryModel item);
    void onSwap(HomeModule module, CategoryModel o, CategoryModel n);
    void onShow(HomeModule module, CategoryModel item);
    void onHide(HomeModule module, CategoryModel item);
    void onRefresh(HomeModule module, CategoryModel item);
    void onError(String msg, String errCode);
    void onMessage(String tag, String message);
}
