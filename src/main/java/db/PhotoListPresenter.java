/*
 * Drives the photo list screen for one element. loadDetail first gathers session details through
 * the model and, on a reload, restores the saved sort and show settings before fetching the first
 * photo page. loadPhotoList then pages through photos, with currentPage tracking the next page to
 * ask for. saveSettings sends the view's current sort and show types. The callbacks check the view
 * for null, but loadPhotoList and saveSettings read from the view as they start, so a view must be
 * attached when they are called.
 */
package db;

import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoCartBean;
import com.melsanor.activity.session.normal.show.photo.bean.SessionLoadCounter;

import java.util.List;

import mvp.BasePresenter;
import callback.DataCallback;

public class PhotoListPresenter extends BasePresenter<PhotoListView, PhotoDataSource> {

    private final String elementId;

    /**
     * Pages are numbered from 1, and each request asks for 15 photos.
     */
    private final int startPage = 1;
    private final int pageSize = 15;
    /**
     * Page number the next load-more request asks for; a reload sets it to 2 after a non-empty
     * first page, or to 1 after an empty one.
     */
    public int currentPage = startPage;

    public PhotoListPresenter(String elementId) {
        this.elementId = elementId;
    }

    @Override
    protected PhotoDataSource createModel() {
        return new PhotoRepository();
    }

    @Override
    public void onStart() {
    }

    /**
     * 加载下一页数据
     */
    public void refresh() {
        // This asks for currentPage, the next page, not the first; loadPhotoList(true) is the call
        // that restarts from page 1.
        loadPhotoList(false);
    }

    /**
     * With reload true, a ready result is followed by restoring the settings and loading page 1;
     * with false, only the session info is refreshed.
     */
    public void loadDetail(boolean reload) {
        model.loadPhotoDetail(elementId, new DataCallback<SessionLoadCounter>() {
            @Override
            public void failure(String code, String msg) {
                if (view != null) {
                    view.dismissLoading();
                }
            }

            @Override
            public void success(SessionLoadCounter result) {
                if (view == null || result == null) {
                    return;
                }
                // An unfinished or not-ready counter still ends the loading state, but it shows
                // nothing and skips the settings and list loads.
                if (!result.isFinished() || !result.isReady()) {
                    view.dismissLoading();
                    return;
                }
                view.showSessionInfo(result.groupData, result.sessionData, result.dataMap);
                view.dismissLoading();
                if (reload) {
                    //第一次加载成功之后，获取一下上次设置的数据 ==> 设置好数据，开始加载数据
                    model.loadPhotoSettings(elementId, new DataCallback<String[]>() {
                        @Override
                        public void failure(String code, String msg) {
                            if (view != null) {
                                // A failure also falls through to loading page 1, so the list
                                // still loads without saved settings.
                                loadPhotoList(true);
                            }
                        }

                        @Override
                        public void success(String[] result) {
                            if (view == null) {
                                return;
                            }
                            // Fewer than two values leaves the view's current types in place; the
                            // list is loaded either way.
                            if (result != null && result.length >= 2) {
                                view.setSortType(NumberUtil.parseInt(result[0]));
                                view.setShowType(NumberUtil.parseInt(result[1]));
                                view.refreshSettingsView();
                            }

                            loadPhotoList(true);
                        }

                        @Override
                        public void end() {
                        }
                    });
                }
            }

            @Override
            public void end() {
            }
        });
    }

    /**
     * 加载图片列表数据
     */
    public void loadPhotoList(final boolean reload) {
        // A reload always asks for page 1 and a load-more asks for currentPage; the sort type is
        // read from the view at call time.
        final int page = reload ? startPage : currentPage;
        model.loadPhotos(elementId, view.getSortType(), page, pageSize, new DataCallback<List<ElementPhotoCartBean>>() {
            @Override
            public void failure(String code, String msg) {
                // A failed next page ends the footer's loading; a failed refresh keeps the list.
                if (view != null && !reload) {
                    view.showPhotos(null, false);
                }
            }

            @Override
            public void success(List<ElementPhotoCartBean> photoCartBeans) {
                if (view == null) {
                    return;
                }

                if (reload) { // pull to refresh
                    if (photoCartBeans != null && !photoCartBeans.isEmpty()) {
                        //设置数据，并且从第2页开始加载
                        currentPage = startPage + 1;
                    } else {
                        // An empty or null first page leaves currentPage at 1, so the next
                        // load-more asks for page 1 again.
                        currentPage = startPage;
                    }
                    view.showPhotos(photoCartBeans, true);
                } else { //load more
                    //当前页数不为空，继续加载下一页
                    if (photoCartBeans != null && !photoCartBeans.isEmpty()) {
                        // Only a non-empty page moves the counter: with currentPage 2, fifteen
                        // photos move it to 3, while an empty or null page leaves it at 2, so the
                        // same page is requested next time.
                        currentPage += 1;
                    }
                    view.showPhotos(photoCartBeans, false);
                }
            }

            @Override
            public void end() {
            }
        });
    }

    /**
     * 保存设置
     */
    public void saveSettings() {
        // The view is prepared before the request, and end() later calls dismissLoading on it if
        // it is still attached.
        view.prepareSave();
        model.savePhotoSettings(elementId, view.getSortType(), view.getShowType(), new DataCallback<Boolean>() {
            @Override
            public void failure(String code, String msg) {
            }

            @Override
            public void success(Boolean aBoolean) {
                // The toast is shown whenever success is called, whatever Boolean it carries.
                ToastUtil.showText(Integer.valueOf(R.string.course_successful));
            }

            @Override
            public void end() {
                if (view != null) {
                    view.dismissLoading();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
    }
}
