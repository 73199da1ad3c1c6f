/*
 * Loads the modules of one category page and then each module's content, and reports the results
 * to a CategoryView. loadModules asks the HomeModuleSource model for the category's module list
 * and shows it. It then passes each module to loadModuleData, which picks a loader by type code
 * for modules that have no data yet. Each loader builds the shared request parameters, queries its
 * own repository, stores the result in module.data and tells the view the module's list index. The
 * HomeModule objects the view received are changed in place from these callbacks: isDataLoaded is
 * cleared before each request and set again when it ends. addModulePvLog separately sends
 * page-view log entries through the same model.
 */
package home.category;

import androidx.annotation.NonNull;

import com.component.homepage.api.model.CategoryModel;
import com.component.homepage.bean.ItemBannerBean;
import com.component.homepage.fragment.adapter.vh.TeacherModuleViewHolder;
import com.component.homepage.fragment.bean.module.HomeModule;
import com.component.homepage.fragment.bean.module.HomeModules;
import com.component.homepage.fragment.bean.module.HotCategoryGroupInfo;
import com.component.homepage.fragment.bean.module.HotCommentInfo;
import com.component.homepage.fragment.bean.module.HotGroupInfo;
import com.component.homepage.fragment.bean.module.HotLearnCircleInfo;
import com.component.homepage.fragment.bean.module.HotSessionInfo;
import com.component.homepage.fragment.bean.module.TeacherInfo;
import com.library.base.XApplication;
import com.library.util.CollectionUtil;
import com.melsanor.support.media.UMULog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.library.util.JsonUtil;

import mvp.BasePresenter;
import callback.DataCallback;

import app.homepage.hot.BannerRepository;
import app.homepage.hot.CategoryRepository;
import app.homepage.hot.HotCategoryGroupRepository;
import app.homepage.hot.HotCommentRepository;
import app.homepage.hot.HotCourseRepository;
import app.homepage.hot.HotSessionRepository;
import app.homepage.hot.InfluenceTeacherRepository;
import app.homepage.hot.RecommendCircleRepository;

/**
 * 热点 presenter
 */
public class CategoryPresenter extends BasePresenter<CategoryView, HomeModuleSource> {

    // 所在分类
    public CategoryModel category;
    /**
     * Set together with isRefreshing when loadModules starts; success and failure clear only
     * isLoading, and neither flag is read in this class.
     */
    private volatile boolean isLoading;
    private volatile boolean isRefreshing;

    /**
     * The category's id is sent as sub_channel_id in every request this presenter builds. Because
     * the field is public, replacing it changes later requests only.
     */
    public CategoryPresenter(@NonNull CategoryModel category) {
        this.category = category;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * 加载每个模块的数据
     *
     * @param dataIndex int  模块所属 adapter data index
     * @param module HomeModule  模块对象
     */
    private void loadModuleData(int dataIndex, HomeModule module) {
        // Logs the whole module serialized with Gson, once for each module of each load.
        UMULog.e("getModuleData: " + dataIndex + " " + JsonUtil.getGsonInstance().toJson(module));
        // For banners only, a module that already has data counts as loaded and gets no request.
        // An empty one is marked not loaded until loadBanners' callbacks set it. Other types keep
        // their incoming flag until their own loader clears it.
        if (module.getType() == 100) {
            module.isDataLoaded = CollectionUtil.isNotEmpty(module.data);
        }

        // Modules whose data is already filled are left as they are. Only null or empty data
        // triggers a request.
        if (CollectionUtil.isEmpty(module.data)) {
            // The type code selects the loader. Unknown codes get no request and keep their
            // isDataLoaded value. For example, type 108 requests page 1 of the paged course list
            // with 10 items per page.
            switch (module.getType()) {
                case 100:
                    loadBanners(dataIndex, module);
                    break;
                case 101:
                    loadCategories(dataIndex, module);
                    break;
                case 102:
                    loadHotSessions(dataIndex, module);
                    break;
                case 103:
                    loadHotGroups(dataIndex, module);
                    break;
                case 104:
                    loadHotComments(dataIndex, module);
                    break;
                case 105:
                    loadTeachers(dataIndex, module);
                    break;
                case 106:
                    loadHotLearnCircles(dataIndex, module);
                    break;
                case 107:
                    loadHotCategoryGroups(dataIndex, module);
                    break;
                case 108:
                    loadHotGroupsPage(dataIndex, module, 1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * PV 数据上报
     */
    public void addModulePvLog(String frag, String moduleName, String pvId, String objType,
                               String objId, String objUrl) {
        // Covers only building the map and handing it to the model: exceptions thrown
        // synchronously are printed, not rethrown. Because every callback below is empty, the
        // result of the log request is ignored.
        try {
            HashMap<String, String> hashMap = new HashMap<>();
            // page_type and from are fixed values. The other entries are copied from the arguments
            // as given, and HashMap accepts null values.
            hashMap.put("page_type", "recommend");
            hashMap.put("from", "android");
            hashMap.put("pv_id", pvId);
            hashMap.put("obj_type", objType);
            hashMap.put("obj_id", objId);
            hashMap.put("obj_url", objUrl);
            hashMap.put("module", moduleName);
            UMULog.d("addModulePvLog: " + hashMap.toString());
            model.sendPvLog(hashMap, new DataCallback<String>() {
                @Override
                public void success(String result) {

                }

                @Override
                public void failure(String code, String errmsg) {

                }

                @Override
                public void end() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected HomeModuleSource createModel() {
        // Each presenter gets its own HomeModuleRepositoryImpl, which BasePresenter exposes as
        // model.
        return new HomeModuleRepositoryImpl();
    }

    /**
     * 构造请求参数
     *
     * @param module HomeModule
     * @param params 自定义参数
     *
     * @return HashMap<String, String>
     */
    private HashMap<String, String> buildModuleParams(HomeModule module,
                                                      HashMap<String, String> params) {
        // A new map on every call lets each loader change size or page without affecting other
        // requests.
        HashMap<String, String> map = new HashMap<>();
        // Side effect: every module that builds a request is stamped with this presenter's current
        // category.
        module.categoryModel = category;

        map.put("channel", "category");
        map.put("sub_channel_id", category.id);
        map.put("module", module.module);
        map.put("is_filter_p", "1");
        map.put("is_filter_c", "1");
        // Defaults are 3 items and page 1. Loaders override size or page after the call, for
        // example "100" for categories.
        map.put("size", "3");
        map.put("page", "1");
        // Entries from the caller replace the defaults. Every loader here passes null, so only the
        // defaults are used.
        if (!CollectionUtil.isEmpty(params)) {
            map.putAll(params);
        }

        return map;
    }

    /**
     * 获取 banner 模块 data
     *
     * @param dataIndex int  模块所属 adapter data index
     * @param module HomeModule  模块对象
     */
    public void loadBanners(final int dataIndex, final HomeModule module) {
        // Each loader ignores modules of any other type code. The check is repeated in success(),
        // where the type is read again when the response arrives.
        if (module.getType() == 100) {
            BannerRepository repository = new BannerRepository();
            module.isDataLoaded = false;
            repository.fetchList(buildModuleParams(module, null),
                    new DataCallback<List<ItemBannerBean>>() {
                @Override
                public void success(List<ItemBannerBean> result) {
                    // Any response marks the banner as loaded. An empty list leaves the previous
                    // data in place.
                    module.isDataLoaded = true;
                    if (!CollectionUtil.isEmpty(result)) {
                        if (module.getType() == 100) {
                            module.data = result;
                        }
                    }
                }

                @Override
                public void failure(String code, String errmsg) {
                    module.isDataLoaded = true;
                }

                @Override
                public void end() {
                    module.isDataLoaded = true;
                    // Notifying in end() means the view is told even when success() stored
                    // nothing.
                    notifyModuleUpdated(dataIndex, module);
                }
            });
        }
    }

    /**
     * 获取分类模块 data
     *
     * @param dataIndex int  模块所属 adapter data index
     * @param module HomeModule  模块对象
     */
    public void loadCategories(final int dataIndex, final HomeModule module) {
        if (module.getType() == 101) {
            module.isDataLoaded = false;
            CategoryRepository repository = new CategoryRepository();
            HashMap<String, String> params = buildModuleParams(module, null);
            // Raises the default size from 3 to 100 so the full category list comes back in one
            // page.
            params.put("size", "100");
            repository.fetchList(params, new DataCallback<List<CategoryModel>>() {
                @Override
                public void success(List<CategoryModel> result) {
                    if (!CollectionUtil.isEmpty(result)) {
                        if (module.getType() == 101) {
                            module.data = result;
                            // A non-empty result notifies the view here and again in end(), so the
                            // same index gets two updates.
                            notifyModuleUpdated(dataIndex, module);
                        }
                    }
                }

                @Override
                public void failure(String code, String errmsg) {

                }

                @Override
                public void end() {
                    // The loaded flag and notification sit in end(), so a response that adds
                    // nothing still reaches the view with the module's old data.
                    module.isDataLoaded = true;
                    notifyModuleUpdated(dataIndex, module);
                }
            });
        }
    }

    /**
     * 获取热门分类模块 data
     *
     * @param dataIndex int  模块所属 adapter data index
     * @param module HomeModule  模块对象
     */
    public void loadHotCategoryGroups(final int dataIndex, final HomeModule module) {
        if (module.getType() == 107) {
            module.isDataLoaded = false;
            HotCategoryGroupRepository repository = new HotCategoryGroupRepository();
            HashMap<String, String> params = buildModuleParams(module, null);
            // Asks for up to 100 hot category groups instead of the default 3.
            params.put("size", "100");
            repository.fetchList(params, new DataCallback<List<HotCategoryGroupInfo>>() {
                @Override
                public void success(List<HotCategoryGroupInfo> result) {
                    if (!CollectionUtil.isEmpty(result)) {
                        if (module.getType() == 107) {
                            module.data = result;
                        }
                    }
                }

                @Override
                public void failure(String code, String errmsg) {

                }

                @Override
                public void end() {
                    module.isDataLoaded = true;
                    notifyModuleUpdated(dataIndex, module);
                }
            });
        }
    }

    /**
     * 获取热门评论模块 data
     *
     * @param dataIndex int  模块所属 adapter data index
     * @param module HomeModule  模块对象
     */
    public void loadHotComments(final int dataIndex, final HomeModule module) {
        if (module.getType() == 104) {
            module.isDataLoaded = false;
            HotCommentRepository repository = new HotCommentRepository();
            // Uses the default size of 3 and page 1.
            repository.fetchList(buildModuleParams(module, null), new DataCallback<List<HotCommentInfo>>() {
                @Override
                public void success(List<HotCommentInfo> result) {
                    if (!CollectionUtil.isEmpty(result)) {
                        if (module.getType() == 104) {
                            module.data = result;
                        }
                    }
                }

                @Override
                public void failure(String code, String errmsg) {

                }

                @Override
                public void end() {
                    module.isDataLoaded = true;
                    notifyModuleUpdated(dataIndex, module);
                }
            });
        }
    }

    /**
     * 获取热门课程组模块
     *
     * @param dataIndex int  模块所属 adapter data index
     * @param module HomeModule  模块对象
     */
    public void loadHotGroups(final int dataIndex, final HomeModule module) {
        if (module.getType() == 103) {
            module.isDataLoaded = false;
            HotCourseRepository repository = new HotCourseRepository();
            // Non-paged course module: one request of 3 items. Type 108 uses the same repository
            // with paging.
            repository.fetchList(buildModuleParams(module, null), new DataCallback<List<HotGroupInfo>>() {
                @Override
                public void success(List<HotGroupInfo> result) {
                    if (!CollectionUtil.isEmpty(result)) {
                        if (module.getType() == 103) {
                            module.data = result;
                        }
                    }
                }

                @Override
                public void failure(String code, String errmsg) {

                }

                @Override
                public void end() {
                    module.isDataLoaded = true;
                    notifyModuleUpdated(dataIndex, module);
                }
            });
        }
    }

    /**
     * 获取热门学习圈模块
     *
     * @param dataIndex int  模块所属 adapter data index
     * @param module HomeModule  模块对象
     */
    public void loadHotLearnCircles(final int dataIndex, final HomeModule module) {
        if (module.getType() == 106) {
            module.isDataLoaded = false;
            RecommendCircleRepository repository = new RecommendCircleRepository();
            final HashMap<String, String> params = buildModuleParams(module, null);
            // Only one learning circle is requested.
            params.put("size", "1");
            repository.fetchList(params, new DataCallback<List<HotLearnCircleInfo>>() {
                @Override
                public void success(List<HotLearnCircleInfo> result) {
                    if (!CollectionUtil.isEmpty(result)) {
                        if (module.getType() == 106) {
                            module.data = result;
                        }
                    }
                }

                @Override
                public void failure(String code, String errmsg) {

                }

                @Override
                public void end() {
                    module.isDataLoaded = true;
                    notifyModuleUpdated(dataIndex, module);
                }
            });
        }
    }

    /**
     * 获取直播模块
     *
     * @param dataIndex int  模块所属 adapter data index
     * @param module HomeModule  模块对象
     */
    public void loadHotSessions(final int dataIndex, final HomeModule module) {
        if (module.getType() == 102) {
            module.isDataLoaded = false;
            HotSessionRepository repository = new HotSessionRepository();
            // Uses the default size of 3. As with categories, a non-empty result notifies twice.
            repository.fetchList(buildModuleParams(module, null), new DataCallback<List<HotSessionInfo>>() {
                @Override
                public void success(List<HotSessionInfo> result) {
                    if (!CollectionUtil.isEmpty(result)) {
                        if (module.getType() == 102) {
                            module.data = result;
                            notifyModuleUpdated(dataIndex, module);
                        }
                    }
                }

                @Override
                public void failure(String code, String errmsg) {

                }

                @Override
                public void end() {
                    module.isDataLoaded = true;
                    notifyModuleUpdated(dataIndex, module);
                }
            });
        }
    }

    /**
     * 获取讲师模块
     *
     * @param dataIndex int  模块所属 adapter data index
     * @param module HomeModule  模块对象
     */
    public void loadTeachers(final int dataIndex, final HomeModule module) {
        if (module.getType() == 105) {
            module.isDataLoaded = false;
            InfluenceTeacherRepository repository = new InfluenceTeacherRepository();
            final HashMap<String, String> params = buildModuleParams(module, null);
            // The size equals the teacher view holder's column count for the application context,
            // so exactly one row of teachers is requested.
            params.put("size", String.valueOf(TeacherModuleViewHolder.getColumnCount(XApplication.getInstance())));
            repository.fetchList(params, new DataCallback<List<TeacherInfo>>() {
                @Override
                public void success(List<TeacherInfo> result) {
                    if (!CollectionUtil.isEmpty(result)) {
                        if (module.getType() == 105) {
                            module.data = result;
                        }
                    }
                }

                @Override
                public void failure(String code, String errmsg) {

                }

                @Override
                public void end() {
                    module.isDataLoaded = true;
                    notifyModuleUpdated(dataIndex, module);
                }
            });
        }
    }

    /**
     * 获取分页热门课程模块
     *
     * @param dataIndex int  模块所属 adapter data index
     * @param module HomeModule  模块对象
     * @param page int  加载页数
     */
    public void loadHotGroupsPage(final int dataIndex, final HomeModule module, final int page) {
        // page is 1-based. loadModuleData always starts at 1, and later pages are requested by
        // calling this method again with a higher number.
        if (module.getType() == 108) {
            module.isDataLoaded = false;
            HotCourseRepository repository = new HotCourseRepository();
            HashMap<String, String> map = buildModuleParams(module, null);
            // Ten items per page override the default 3. The page value replaces the default "1".
            map.put("size", "10");
            map.put("page", String.valueOf(page));
            repository.fetchList(map, new DataCallback<List<HotGroupInfo>>() {
                @Override
                public void success(List<HotGroupInfo> result) {
                    if (!CollectionUtil.isEmpty(result)) {
                        if (module.getType() == 108) {
                            // Page 1, or any lower value, replaces the list. Later pages are
                            // appended. For example, 10 items on page 1 plus 10 on page 2 give 20.
                            // An empty page leaves data unchanged.
                            if (page <= 1) {
                                module.data = result;
                            } else {
                                // Guards appending when no earlier page filled the list.
                                if (module.data == null) {
                                    module.data = new ArrayList<>();
                                }
                                module.data.addAll(result);
                            }
                        }
                    }
                }

                @Override
                public void failure(String code, String errmsg) {

                }

                @Override
                public void end() {
                    module.isDataLoaded = true;
                    notifyModuleUpdated(dataIndex, module);
                }
            });
        }
    }

    /**
     * 加载模块信息
     */
    public void loadModules() {
        // Without a view or category nothing is requested and the flags are left unchanged.
        if (view == null || category == null) {
            return;
        }

        isLoading = true;
        // In this class isRefreshing is never reset on success, and end() is empty, so isRefreshing
        // stays true after every load.
        isRefreshing = true;
        view.setLoading(true);

        // Unlike buildModuleParams, this list request has no module, size or page keys.
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", "category");
        params.put("sub_channel_id", category.id);
        params.put("is_filter_p", "1");
        params.put("is_filter_c", "1");
        model.fetchHotModules(params, new DataCallback<HomeModules>() {

            @Override
            public void success(HomeModules result) {
                // If the view has been detached by the time the response arrives, nothing happens
                // and isLoading stays true.
                if (view != null) {
                    isLoading = false;
                    view.setLoading(false);
                    // A null module list is shown as a load error, and no module loads start.
                    if (result == null) {
                        view.showLoadError();
                        return;
                    }
                    // The list is shown before any module loads start, so each index sent to
                    // onModuleUpdated matches a position the view already holds.
                    view.showModules(result.modules);
                    if (CollectionUtil.isNotEmpty(result.modules)) {
                        int size = result.modules.size();
                        for (int i = 0; i < size; i++) {
                            // dataIndex is the module's position i in result.modules, and every
                            // module callback reports that position back.
                            loadModuleData(i, result.modules.get(i));
                        }
                    }
                }
            }

            @Override
            public void failure(String code, String errmsg) {
                if (view == null) {
                    return;
                }
                // The failure path ends the loading state here, as success does.
                isLoading = false;
                view.setLoading(false);
                view.showLoadError();
            }

            @Override
            public void end() { }
        });
    }

    /**
     * 数据加载结束
     * 回调 view，更新 view 层级展示逻辑
     */
    public void updateViewState() {
        // Shows the placeholder and ends both refresh states in one step, only while a view and
        // category are present.
        if (view != null && category != null) {
            view.showPlaceholder();
            view.hideRefresh();
            view.finishRefresh();
        }
    }

    /**
     * 通知 view 更新模块数据
     *
     * @param dataIndex int  数据在 data 中的 index
     */
    public void notifyModuleUpdated(int dataIndex, HomeModule module) {
        // Updates are dropped while no view is attached. The module has already been changed in
        // place.
        if (view != null) {
            view.onModuleUpdated(dataIndex, module);
        }
    }

}
