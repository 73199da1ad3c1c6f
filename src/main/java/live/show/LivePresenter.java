/*
 * Drives the live-show screen. load() requests the live show and its summary in parallel, and
 * fills the view and fetches the live and replay student lists only once both have arrived. The
 * first resource is fetched as soon as the show arrives. The loading and hasError flags tie the
 * two parallel replies together, and each callback checks view for null before touching it.
 */
package live.show;

import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.LiveShowBean;
import com.melsanor.bean.LiveSummary;
import com.melsanor.bean.ResourceInfoBean;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.http.api.body.ApiLiveStudentList;

import java.util.List;

import mvp.ApiCallbackHelper;
import mvp.BasePresenter;
import callback.DataCallback;

public class LivePresenter extends BasePresenter<LiveView, LiveDataSource> {

    private final String elementId;

    /**
     * Guards load() against overlapping runs; finishLoading clears it once both replies succeed or
     * either one fails.
     */
    private boolean loading;
    /**
     * Set by the first failure, so a later success from the other request is discarded instead of
     * shown against partial data.
     */
    private boolean hasError;

    /**
     * One half of the pair showIfReady waits for; it is reset on each load() so a stale value
     * never pairs with a new reply.
     */
    private LiveShowBean liveShow;
    private LiveSummary summary;

    public LivePresenter(String elementId) {
        this.elementId = elementId;
    }

    @Override
    protected LiveDataSource createModel() {
        return new LiveRepository();
    }

    // 加载直播的第一个资源信息，可选显示全屏加载视图
    public void loadResourceInfo(final boolean isShowFullLoadingView,
                                 final ElementDataBean liveShow) {
        // Only the first resource is requested. An empty or missing list, or a null first entry,
        // returns before any loading view is shown.
        List<ResourceBaseBean> resourceArr = liveShow.resource_arr;
        if (resourceArr == null || resourceArr.isEmpty()) {
            return;
        }

        ResourceBaseBean resource = resourceArr.get(0);
        if (resource == null) {
            return;
        }

        if (isShowFullLoadingView) {
            ApiCallbackHelper.showLoadingView(view);
        }

        model.loadResource(resource.resource_id, new DataCallback<ResourceInfoBean>() {
            @Override
            public void failure(String errorCode, String message) {}

            @Override
            public void success(ResourceInfoBean bean) {
                if (view == null || hasError || bean == null) {
                    return;
                }

                view.showResource(bean);
            }

            @Override
            public void end() {
                // Hidden in end() so that it closes after either outcome; the same flag that
                // showed it decides this.
                if (isShowFullLoadingView) {
                    ApiCallbackHelper.hideLoadingView(view);
                }
            }
        });
    }

    public void load() {
        if (loading) {
            return;
        }

        loading = true;
        hasError = false;
        liveShow = null;
        summary = null;

        model.loadLiveShow(elementId, new DataCallback<LiveShowBean>() {
            @Override
            public void failure(String errorCode, String message) {
                onLoadError();
            }

            @Override
            public void success(LiveShowBean bean) {
                // A null view or null bean also counts as a failure, but onLoadError is skipped
                // here if hasError is already set.
                if (view == null || hasError || bean == null) {
                    if (!hasError) {
                        onLoadError();
                    }
                    return;
                }

                liveShow = bean;
                showIfReady();

                loadResourceInfo(false, bean);
            }

            @Override
            public void end() {
            }
        });

        model.loadSummary(elementId, new DataCallback<LiveSummary>() {
            @Override
            public void failure(String errorCode, String message) {
                onLoadError();
            }

            @Override
            public void success(LiveSummary bean) {
                if (view == null || hasError || bean == null) {
                    if (!hasError) {
                        onLoadError();
                    }
                    return;
                }

                summary = bean;
                showIfReady();
            }

            @Override
            public void end() {
            }
        });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    private void onLoadError() {
        hasError = true;
        finishLoading();
    }

    private void showIfReady() {
        // Whichever reply lands second triggers display: if the summary comes first this returns,
        // and the later live-show success passes the check.
        if (view == null || liveShow == null || summary == null) {
            return;
        }
        view.showLiveInfo(liveShow, summary);
        view.showContent();
        finishLoading();
        // Student lists are fetched only after the main content is shown, one request with replay
        // false and one with replay true; failures of these requests are ignored.
        loadStudentList(false);
        loadStudentList(true);
    }

    private void loadStudentList(final boolean isReplay) {
        model.loadStudents(elementId, isReplay, new DataCallback<ApiLiveStudentList>() {
            @Override
            public void failure(String errorCode, String message) {

            }

            @Override
            public void success(ApiLiveStudentList bean) {
                if (view != null) {
                    view.showStudents(isReplay, bean.totalNum, bean.liveStudents);
                }
            }

            @Override
            public void end() {

            }
        });
    }

    private void finishLoading() {
        loading = false;
        if (view != null) {
            view.hideLoading();
        }
    }
}
