package home.category;

import com.component.homepage.fragment.bean.module.HomeModule;

import java.util.List;

import mvp.BaseView;

/**
 * The view side of the category page. Modules are shown first with showModules, and each is then
 * updated by position as its own data arrives.
 */
public interface CategoryView extends BaseView {

    /**
     * 展示模块
     *
     * @param modules List<HomeModule>
     */
    void showModules(List<HomeModule> modules);

    /**
     * 模块数据更新
     *
     * @param position int
     * @param module HomeModule
     */
    void onModuleUpdated(int position, HomeModule module);

    /**
     * 隐藏刷新状态
     */
    void hideRefresh();

    /**
     * 显示加载失败
     */
    void showLoadError();

    /**
     * 结束刷新
     */
    void finishRefresh();

    /**
     * 显示占位图
     */
    void showPlaceholder();

    /**
     * 设置 loading 状态
     *
     * @param isLoading boolean  true 开始加载，false 结束加载
     */
    void setLoading(boolean isLoading);

}
