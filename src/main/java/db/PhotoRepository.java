/*
 * Talks to the network through ApiAgent for the photo screens. Each method fills a request object,
 * sends it, and then reads result fields from that same object inside the callback before handing
 * a value to a DataCallback or a view interface. loadPhotoDetail fans out two requests that share
 * one SessionLoadCounter and reports once the counter signals completion. The static helpers serve
 * photo detail screens, covering comments, like details, likes and the del, top, un_top and shield
 * actions. Several interface methods deliver their result from end() rather than success().
 */
package db;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoCartBean;
import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoInfoBean;
import com.melsanor.activity.session.normal.show.photo.bean.ElementPhotoLikeBean;
import com.melsanor.activity.session.normal.show.photo.bean.PhotoCommentItemBean;
import com.melsanor.activity.session.normal.show.photo.bean.SessionLoadCounter;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.constants.GroupDataListener;
import com.melsanor.constants.GroupSessionUtil;
import com.melsanor.http.api.body.ApiElementGet;
import com.melsanor.http.api.body.ApiNewBannerInfo;
import com.melsanor.http.api.body.comment.ApiCommentListNew;
import com.melsanor.http.api.body.photo.ApiElementPhotoListGet;
import com.melsanor.http.api.body.photo.ApiElementPhotoSet;
import com.melsanor.http.api.body.photo.ApiElementPhotoSettingGet;
import com.melsanor.http.api.body.photo.ApiElementPhotoSettingSave;
import com.melsanor.http.api.body.photo.ApiPhotoLike;
import com.melsanor.http.api.body.photo.ApiPhotoLikeDetailGet;
import com.melsanor.http.api.body.photo.ApiPhotoNumberGet;
import com.melsanor.model.GroupData;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;
import java.util.List;

import app.dialog3.DialogHelper;
import app.resource.LanguageResources;
import callback.DataCallback;

public class PhotoRepository implements PhotoDataSource {

    @Override
    public void onDestroy() {
    }

    /**
     * Sends the banner-info request and the comment-list request in one batch, both scoped to the
     * same element and photo. On success, the photo bean gets a PhotoCommentItemBean built from
     * the banner's total_normal_count and the returned comments, and that same bean goes to the
     * callback.
     */
    public static void loadComments(String elementId, String photoId, ElementPhotoCartBean photoBean, DataCallback<ElementPhotoCartBean> callback) {
        ApiNewBannerInfo bannerInfo = new ApiNewBannerInfo();
        bannerInfo.parent_id = elementId;
        bannerInfo.parent_type = "4";
        bannerInfo.subject_id = photoId;
        bannerInfo.subject_type = "1";

        //加载评论
        ApiCommentListNew commentListNew = new ApiCommentListNew();
        commentListNew.depth = "1";
        commentListNew.sort_type = "1";
        commentListNew.parent_id = elementId;
        commentListNew.parent_type = "4";
        commentListNew.subject_id = photoId;
        commentListNew.subject_type = "1";
        // Page 1 with size 1 asks for a single comment; the total count comes from the banner
        // request instead.
        commentListNew.page = 1;
        commentListNew.size = 1;

        List<ApiObj> requestList = new ArrayList<>();
        requestList.add(bannerInfo.buildApiObj());
        requestList.add(commentListNew.buildApiObj());
        ApiAgent.requestList(requestList, new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void success(String url, String jsonString, ApiObj resultObj) {
                photoBean.photoCommentItemBean = new PhotoCommentItemBean(bannerInfo.total_normal_count);
                photoBean.photoCommentItemBean.setLevelCommentData(commentListNew.comments);
                callback.success(photoBean);
            }


            @Override
            public void failure(String url, String code, String msg) {
                callback.failure(url, code);
            }

            @Override
            public void end() {
                callback.end();
            }
        });
    }

    /**
     * 加载点赞详情
     */
    public static void loadLikeDetail(String elementId, ElementPhotoCartBean bean, DataCallback<ElementPhotoCartBean> callback) {
        // Returns without calling the callback when there is no like bean, when the like users are
        // already loaded, or when the photo has no id; success stores the list on the bean, so a
        // non-null likeUserList makes later calls return early.
        if (bean == null || bean.likeBean == null || bean.likeBean.likeUserList != null) {
            return;
        }
        if (bean.photoInfoBean == null || TextUtils.isEmpty(bean.photoInfoBean.id)) {
            return;
        }

        final ApiPhotoLikeDetailGet likeDetail = new ApiPhotoLikeDetailGet();
        likeDetail.elementId = elementId;
        likeDetail.photoId = bean.photoInfoBean.id;
        ApiAgent.request(likeDetail.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void success(String url, String jsonString, ApiObj resultObj) {
                bean.likeBean.likeUserList = likeDetail.likeUserList;
                callback.success(bean);
            }


            @Override
            public void failure(String url, String code, String msg) {
                callback.failure(url, code);
            }

            @Override
            public void end() {
                callback.end();
            }
        });
    }

    /**
     * Stores the photo statistics on the counter; end() holds the only countDown here, so a
     * success and a failure each contribute one count.
     */
    private void loadPhotoCount(String elementId, @NonNull final SessionLoadCounter counter) {
        final ApiPhotoNumberGet request = new ApiPhotoNumberGet();
        request.elementId = elementId;
        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            @Override
            public void end() {
                counter.countDown();
            }

            @Override
            public void failure(String url, String code, String msg) {
            }

            @Override
            protected void start() {
            }

            @Override
            public void success(String url, String jsonString, ApiObj resultObj) {
                counter.dataMap = request.statisticalData;
            }
        });
    }

    /**
     * Loads the element's session and then its group. Each path calls countDown twice: failure
     * plus end(), a missing session in success plus end(), or end() plus onGroupData once the
     * group arrives. Together with loadPhotoCount's single count, this matches the 3 the counter
     * is built with in loadPhotoDetail.
     */
    private void loadSession(String elementId, @NonNull final SessionLoadCounter counter) {
        final ApiElementGet request = new ApiElementGet();
        request.element.elementId = elementId;
        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            @Override
            public void end() {
                counter.countDown();
            }

            @Override
            public void failure(String url, String code, String msg) {
                counter.countDown();
            }

            @Override
            protected void start() {
            }

            @Override
            public void success(String url, String jsonString, ApiObj resultObj) {
                ElementDataBean dataBean = request.dataResult;
                if (dataBean != null) {
                    counter.sessionData = dataBean.toSession();
                }
                // 成功时另计一次，end() 中再计一次
                if (counter.sessionData == null || counter.sessionData.sessionInfo == null) {
                    counter.countDown();
                    return;
                }
                // The group fetch may finish after end() has run, so on this path the last count
                // comes only from onGroupData.
                GroupSessionUtil.fetchGroup(counter.sessionData.sessionInfo.groupId, new GroupDataListener() {
                    @Override
                    public void onGroupData(GroupData groupData) {
                        counter.groupData = groupData;
                        counter.countDown();
                    }
                });
            }
        });
    }

    /**
     * Runs one photo action from a detail screen; nothing happens without a view, a photo with
     * info, and an element id. actionType must be non-null, because a switch on a null String
     * throws NullPointerException.
     */
    public static void handlePhotoAction(final String actionType, PhotoActionView view) {
        if (view == null) {
            return;
        }
        final ElementPhotoCartBean photo = view.getPhoto();
        String elementId = view.getElementId();
        if (photo == null || photo.photoInfoBean == null || TextUtils.isEmpty(elementId)) {
            return;
        }

        final ElementPhotoInfoBean photoInfo = photo.photoInfoBean;
        switch (actionType) {
            case "del":
                // A photo without a server id is reported as done at once, with no dialog and no
                // request.
                if (TextUtils.isEmpty(photoInfo.id)) {
                    view.onActionDone(actionType, photo);
                    break;
                }
                // Deletion asks for confirmation first; only the confirm listener starts the
                // request, and the progress bar it shows is hidden by PhotoDeleteCallback.end().
                DialogHelper.showSimpleDialog(view.getActivity(),
                        LanguageResources.getString(R.string.photo_delete),
                        LanguageResources.getString(R.string.dialog_photo_delete_content),
                        LanguageResources.getString(com.library.base.R.string.Cancel),
                        LanguageResources.getString(R.string.del), null,
                        (dialog, which) -> {
                            view.showProgressBar();
                            requestPhotoAction(elementId, photoInfo.id, actionType, new PhotoDeleteCallback(view, actionType, photo));
                        });
                break;
            case "top":
            case "un_top":
                // Top and un_top go straight to the request with no confirmation and no id check,
                // so the photo's id is sent whatever it holds.
                view.showProgressBar();
                requestPhotoAction(elementId, photoInfo.id, actionType, new DataCallback<Boolean>() {
                    @Override
                    public void failure(String code, String msg) {
                    }

                    @Override
                    public void success(Boolean aBoolean) {
                        view.onActionDone(actionType, photo);
                    }

                    @Override
                    public void end() {
                        view.hideProgressBar();
                    }
                });
                break;
            case "shield":
                DialogHelper.showSimpleDialog(view.getActivity(),
                        LanguageResources.getString(R.string.dialog_photo_shield_title),
                        LanguageResources.getString(R.string.dialog_photo_shield_content),
                        LanguageResources.getString(com.library.base.R.string.Cancel),
                        LanguageResources.getString(R.string.Block),
                        null, (dialog, which) -> {
                            // Unlike del, shield checks the id only after the user confirms, so
                            // the dialog appears even for a photo without an id.
                            if (TextUtils.isEmpty(photoInfo.id)) {
                                view.onActionDone(actionType, photo);
                                return;
                            }

                            view.showProgressBar();
                            requestPhotoAction(elementId, photoInfo.id, actionType, new PhotoShieldCallback(view, actionType, photo));
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Sends one photo action and reports success as Boolean.TRUE; top and un_top also show their
     * own toast here, and other action types show none.
     */
    public static void requestPhotoAction(String elementId, String photoId, final String actionType, final DataCallback<Boolean> callback) {
        final ApiElementPhotoSet request = new ApiElementPhotoSet();
        request.actionType = actionType;
        request.elementId = elementId;
        request.photoId = photoId;
        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            @Override
            public void end() {
                callback.end();
            }

            @Override
            public void failure(String url, String code, String msg) {
                callback.failure(url, code);
            }

            @Override
            protected void start() {
            }

            @Override
            public void success(String url, String jsonString, ApiObj resultObj) {
                switch (actionType) {
                    case "top":
                        ToastUtil.showText(LanguageResources.getString(R.string.toast_photo_top));
                        break;
                    case "un_top":
                        ToastUtil.showText(LanguageResources.getString(R.string.toast_photo_top_un));
                        break;
                }
                callback.success(Boolean.TRUE);
            }
        });
    }

    /**
     * Delivers the settings from end(), so the callback gets values even after a failed request,
     * with empty fields falling back to sort type 1 and show type 2. Only callback.success is
     * called, never failure or end, so the presenter's failure branch does not run with this
     * source.
     */
    @Override
    public void loadPhotoSettings(String elementId, DataCallback<String[]> callback) {
        final ApiElementPhotoSettingGet request = new ApiElementPhotoSettingGet();
        request.elementId = elementId;
        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            @Override
            public void success(String url, String jsonString, ApiObj resultObj) {
                // NOP.
            }

            @Override
            public void failure(String url, String code, String msg) {
            }

            @Override
            protected void start() {
            }

            @Override
            public void end() {
                if (callback != null) {
                    if (TextUtils.isEmpty(request.sortType)) {
                        request.sortType = String.valueOf(1);
                    }
                    if (TextUtils.isEmpty(request.showType)) {
                        request.showType = String.valueOf(2);
                    }
                    // The presenter reads index 0 as the sort type and index 1 as the show type.
                    String[] values = new String[]{request.sortType, request.showType};
                    callback.success(values);
                }
            }
        });
    }

    /**
     * Reports request.isSucceed through success from end() and then calls end(); failure is never
     * called, so a failed save shows up only in the Boolean.
     */
    @Override
    public void savePhotoSettings(String elementId, String sortType, String showType, DataCallback<Boolean> callback) {
        final ApiElementPhotoSettingSave request = new ApiElementPhotoSettingSave();
        request.elementId = elementId;
        request.sortType = sortType;
        request.showType = showType;
        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            @Override
            public void success(String url, String jsonString, ApiObj resultObj) {

            }

            @Override
            public void failure(String url, String code, String msg) {

            }

            @Override
            protected void start() {

            }

            @Override
            public void end() {
                if (callback != null) {
                    callback.success(request.isSucceed);
                    callback.end();
                }
            }
        });

    }

    /**
     * The list arrives from end() unless failure has set the flag, so success may carry whatever
     * request.list holds, including null. A failure calls only callback.failure and never
     * callback.end.
     */
    @Override
    public void loadPhotos(String elementId, String sortType, int page, int size, DataCallback<List<ElementPhotoCartBean>> callback) {
        final ApiElementPhotoListGet request = new ApiElementPhotoListGet();
        request.elementId = elementId;
        request.sortType = sortType;
        request.page = page;
        request.size = size;
        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            // Set by failure so that end() does not also report a success for the same request.
            private boolean failed;

            @Override
            public void success(String url, String jsonString, ApiObj resultObj) {
            }

            @Override
            public void failure(String url, String code, String msg) {
                failed = true;
                callback.failure(url, code);
            }

            @Override
            protected void start() {

            }

            @Override
            public void end() {
                if (!failed) {
                    callback.success(request.list);
                }
            }
        });
    }

    @Override
    public void loadPhotoDetail(String elementId, DataCallback<SessionLoadCounter> callback) {
        // The counter expects three counts: one from loadPhotoCount and two from loadSession. The
        // callback is reached only through the completion listener, and success is its only method
        // used.
        final SessionLoadCounter counter = new SessionLoadCounter(3);
        counter.setListener(new SessionLoadCounter.CompletionListener() {
            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.success(counter);
                }
            }
        });

        /*加载统计*/
        loadPhotoCount(elementId, counter);

        /*加载专题*/
        loadSession(elementId, counter);
    }

    /**
     * Toggles the like state of one photo when clicked. A photo without a like bean gets a new one
     * first, so the toggle always has a bean to read and update.
     */
    public static class PhotoLikeClickListener implements View.OnClickListener {

        private String elementId;
        private String photoId;
        private ElementPhotoCartBean photo;
        private PhotoLikeView listener;

        public PhotoLikeClickListener(String elementId, String photoId, ElementPhotoCartBean photo, PhotoLikeView listener) {
            this.elementId = elementId;
            this.photoId = photoId;
            this.photo = photo;
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            if (photo == null) {
                return;
            }
            if (photo.likeBean == null) {
                photo.likeBean = new ElementPhotoLikeBean();
            }
            ElementPhotoLikeBean likeBean = photo.likeBean;

            ApiPhotoLike apiBody = new ApiPhotoLike();
            apiBody.elementId = elementId;
            apiBody.photoId = photoId;
            int type = 1;
            // A current like of "1" sends type 2; any other value, including an unset one, sends
            // type 1.
            if ("1".equals(likeBean.like)) {
                type = 2;
            }
            apiBody.likeType = String.valueOf(type);
            ApiAgent.request(apiBody.buildApiObj(), new ApiCallback() {
                @Override
                protected void start() {
                    // The progress bar shown here is hidden in end().
                    listener.showProgressBar();
                }

                @Override
                public void success(String url, String jsonString, ApiObj resultObj) {
                    // The local state changes only after success: like "1" with like_num "5"
                    // becomes like "2" with like_num "4", and any other like becomes "1" with the
                    // count raised by one. A failure leaves the bean and the screen as they were.
                    if ("1".equals(likeBean.like)) {
                        likeBean.like = String.valueOf(2);
                        likeBean.like_num = String.valueOf(NumberUtil.parseInt(likeBean.like_num) - 1);
                    } else {
                        likeBean.like = String.valueOf(1);
                        likeBean.like_num = String.valueOf(NumberUtil.parseInt(likeBean.like_num) + 1);
                    }

                    listener.onLikeChanged(photo);
                }


                @Override
                public void failure(String url, String code, String msg) {

                }

                @Override
                public void end() {
                    listener.hideProgressBar();
                }
            });
        }


        public interface PhotoLikeView {
            void onLikeChanged(ElementPhotoCartBean photo);

            void showProgressBar();

            void hideProgressBar();
        }
    }


    /**
     * Screen-side hooks for handlePhotoAction: the screen supplies the photo, the element id and
     * the activity used for dialogs, and receives the progress and completion calls.
     */
    public interface PhotoActionView {
        void onActionDone(String actionType, ElementPhotoCartBean photo);

        String getElementId();

        ElementPhotoCartBean getPhoto();

        Activity getActivity();

        void showProgressBar();

        void hideProgressBar();
    }
}
