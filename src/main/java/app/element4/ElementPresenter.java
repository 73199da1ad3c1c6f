/*
 * Drives an element editing screen: it loads the element, shows it, then loads one resource image,
 * and on exit can save first before finishing the screen. loadElement shows loading once at its
 * start and hides it only when the whole chain ends, so the indicator stays up across both
 * requests. The view may already be gone when a callback arrives, so the callbacks check it before
 * use.
 */
package app.element4;

import android.text.TextUtils;

import com.melsanor.bean.ElementDataBean;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.constants.TeacherConfig;

import java.util.List;

import mvp.ApiCallbackHelper;
import mvp.BasePresenter;
import callback.DataCallback;

public class ElementPresenter extends BasePresenter<ElementView, ElementRepository> {

    /**
     * Used only as the parent in saveElement; elementId keys every request.
     */
    private final String parentId;

    private final String elementId;

    public ElementPresenter(String parentId, String elementId) {
        this.parentId = parentId;
        this.elementId = elementId;
    }

    @Override
    protected ElementRepository createDataSource() {
        return new ElementRepositoryImpl();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    public void loadElement() {

        // Hidden on failure, on null data, after the image request ends, or right away when no
        // image is needed.
        ApiCallbackHelper.showLoading(view);

        repository.loadElementData(elementId, new DataCallback<ElementDataBean>() {
            @Override
            public void failure(String code, String message) {

                // 错误处理
                ApiCallbackHelper.hideLoading(view);
                // Like success, this path checks view for null before notifying it.
                if (view == null) {
                    return;
                }
                view.onElementLoadFailed();
            }

            @Override
            public void success(ElementDataBean data) {

                if (view == null) {
                    return;
                }

                if (data == null) {
                    // 成功，但是数据解析结果为null，同样需要错误处理
                    ApiCallbackHelper.hideLoading(view);
                    return;
                }

                // 正常处理
                view.onElementLoaded(data);

                // Scans from the end, so the last type-6 item with an id wins; for [6:"a", 3:"x",
                // 6:"b"] the result is "b".
                String resourceId = null;
                // 查找resourceId
                List<ResourceBaseBean> resourceItems = data.resource_arr;
                if (resourceItems != null) {
                    for (int i = resourceItems.size() - 1; i >= 0; i--) {
                        ResourceBaseBean bean = resourceItems.get(i);
                        if (bean.resource_type == 6 && !TextUtils.isEmpty(bean.resource_id)) {
                            resourceId = bean.resource_id;
                            break;
                        }
                    }
                }

                // Loading stays visible here and is hidden in end(), which ElementRepositoryImpl
                // forwards from the request's own end callback.
                if (!TextUtils.isEmpty(resourceId)) {
                    // 进一步获取资源url
                    repository.fetchResourceImage(elementId, resourceId, new DataCallback<String>() {
                        // A failed image request does not notify the view; only end() hides
                        // loading.
                        @Override
                        public void failure(String code, String message) {

                        }

                        @Override
                        public void success(String data) {

                            if (view == null) {
                                return;
                            }
                            view.onResourceImageLoaded(data);
                        }

                        @Override
                        public void end() {
                            ApiCallbackHelper.hideLoading(view);
                        }
                    });
                } else {
                    // With no matching item the view still gets onResourceImageLoaded, with null
                    // as the url.
                    if (view != null) {
                        view.onResourceImageLoaded(null);
                    }
                    ApiCallbackHelper.hideLoading(view);
                }
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * Without saving it exits at once; with saving it exits only on success, and failure hides
     * loading.
     */
    public void saveOrExit(boolean needSave, ElementDataBean due) {

        if (!needSave) {
            exitAfterSave();
            return;
        }

        ApiCallbackHelper.showLoading(view);

        repository.saveElement(parentId, elementId, due, new DataCallback<String>() {
            // Failure only hides loading and never calls finish, so the screen stays open.
            @Override
            public void failure(String code, String message) {
                ApiCallbackHelper.hideLoading(view);
            }

            @Override
            public void success(String data) {

                if (view == null) {
                    return;
                }

                exitAfterSave();
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * Both the exit without saving and the exit after a successful save go through here.
     */
    private void exitAfterSave() {
        persistElementId();
    }

    /**
     * Hides loading first, then records the element id through TeacherConfig, then finishes the
     * view.
     */
    private void persistElementId() {
        ApiCallbackHelper.hideLoading(view);
        TeacherConfig.requestElement(elementId);
        ApiCallbackHelper.finish(view);
    }
}
