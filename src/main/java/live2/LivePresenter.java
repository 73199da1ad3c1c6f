/*
 * Decides where a live element opens. loadPermission checks access first, then requests the show
 * details and the libraries side by side. Each success stores its result and calls
 * onDetailsLoaded, which does nothing until teacher, liveShow and liveLibs are all set. It then
 * copies the setup into the shared LiveConfig, checks the first resource's live status, and routes
 * to the live screen, a preview, a web page or an ended notice. Failures hide the progress bar and
 * show the load error.
 */
package live2;

import android.app.Activity;
import android.text.TextUtils;

import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.live.live.LiveConfig;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.bean.ElementExtendBean;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.bean.LiveLib;
import com.melsanor.bean.LivePermission;
import com.melsanor.bean.LiveShowBean;
import com.melsanor.bean.LiveStartBean;
import com.melsanor.bean.PublishBean;
import com.melsanor.bean.ResourceInfoBean;
import com.melsanor.bean.ResourceStreamBean;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.constants.Enums;
import com.melsanor.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

import app.dialog3.DialogHelper;
import app.resource.LanguageResources;
import mvp.BasePresenter;
import callback.DataCallback;

public class LivePresenter extends BasePresenter<LiveView, LiveApi> {

    /**
     * Settings object passed in and changed here (role, channel, user id and flags) before it is
     * handed to the live screen.
     */
    private final LiveConfig liveConfig;
    /**
     * Uses Boolean rather than boolean so that null can mean the permission answer has not arrived
     * yet. onDetailsLoaded waits on this field.
     */
    private Boolean teacher;
    private LiveShowBean liveShow;
    private ArrayList<LiveLib> liveLibs;

    public LivePresenter(LiveConfig _liveConfig) {
        this.liveConfig = _liveConfig;
    }

    /**
     * Role 3 gets the share page when a URL exists, and the activity then closes at once. Other
     * roles get a dialog, and the view finishes only after OK. The view is checked again inside
     * the click handler because it may have been detached by then.
     */
    private void finishLive() {
        if (null == view) return;
        Activity activity = view.getActivity();
        if (null == activity) return;

        if (liveConfig.role == 3) { // 学生角色直接跳直播详情页
            String shareUrl = liveShow == null ? null : liveShow.shareUrl;
            if (!TextUtils.isEmpty(shareUrl)) {
                new UmuWebActivity.Builder(activity, shareUrl).start();
            }
            activity.finish();
        } else {
            String msg = LanguageResources.getString(R.string.live_finished);
            DialogHelper.showSimpleDialog(activity, "", msg, "", LanguageResources.getString(com.library.base.R.string.OK), null,
                    (dialog, which) -> {
                        if (null == view) return;
                        view.finish();
                    });
        }
    }

    @Override
    protected LiveApi createModel() {
        return new LiveApiImpl();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Called by both parallel requests. Any call that still finds a null field returns early, so
     * only the call that sees all three fields set does the work. Example: libraries arrive first,
     * liveShow is null, and the call returns; details arrive next, all three are set, and the flow
     * proceeds.
     */
    void onDetailsLoaded() {
        if (null == teacher || null == liveShow || null == liveLibs) return;

        // A teacher becomes role 1 and anyone else role 3. startLive's answer can later change
        // role 1 to 2.
        liveConfig.role = teacher ? 1 : 3;
        liveConfig.parentId = liveShow.parentId;
        liveConfig.title = liveShow.title;
        ElementSetupBean setup = liveShow.setup;
        if (setup == null) {
            onLoadFailed();
            return;
        }

        // Setup flags are strings, and only an exact "1" counts as on. A null value or any other
        // value gives false.
        liveConfig.allowStudentSpeak = "1".equals(setup.allow_speak);
        liveConfig.showOnlineCountToStudent = "1".equals(setup.show_online_count);

        liveConfig.profile = NumberUtil.parseInt(setup.live_clarity);
        liveConfig.form = "1".equals(setup.live_type) ? Enums.LiveForm.VIDEO.value : Enums.LiveForm.AUDIO.value;
        liveConfig.isLandscape = "1".equals(setup.mobile_direction);
        // This flag is inverted: "1" stores 0, and anything else stores 1.
        liveConfig.showContent = "1".equals(setup.screen_display_content) ? 0 : 1;
        liveConfig.isShowVideo = "1".equals(setup.showVideo);
        liveConfig.isShowAudio = "1".equals(setup.showAudio);
        // The audio form overrides the video settings whatever the setup said: portrait
        // orientation, showContent 1, and no video.
        if (liveConfig.form == Enums.LiveForm.AUDIO.value) {
            liveConfig.isLandscape = false;
            liveConfig.showContent = 1;
            liveConfig.isShowVideo = false;
        }

        List<ResourceBaseBean> resourceList = liveShow.resource_arr;
        // Without a usable first resource there is no status to check, so the fallback screen
        // opens directly.
        if (null == resourceList || resourceList.isEmpty() || resourceList.get(0) == null) {
            openLiveFallback(liveShow, liveShow.extend);
            return;
        }

        String resourceId = resourceList.get(0).resource_id;
        model.getResourceInfo(resourceId, new DataCallback<ResourceInfoBean>() {
            @Override
            public void end() {

            }

            @Override
            public void failure(String _statusCode, String _descMsg) {
                if (null == view) return;
                // When the resource request fails, the progress bar hides and the load error is shown.
                onLoadFailed();
            }

            @Override
            public void success(ResourceInfoBean resourceInfo) {
                if (null == view) return;
                if (resourceInfo == null) {
                    openLiveFallback(liveShow, liveShow.extend);
                    return;
                }
                String liveStatus = resourceInfo.live_status;
                liveConfig.liveStatus = liveStatus;

                // PAUSED or FAILED ends the flow. ONGOING for a non-student first calls startLive.
                // Any other status, or any status other than PAUSED or FAILED for role 3, opens
                // the room without preview.
                if ("PAUSED".equals(liveStatus)
                        || "FAILED".equals(liveStatus)) {
                    view.hideProgressBar();
                    finishLive();
                } else if ("ONGOING".equals(liveStatus)
                        && liveConfig.role != 3) {
                    // This call uses the element id, not the resource id. end() hides the progress
                    // bar whether the call succeeds or fails.
                    model.startLive(liveConfig.elementId, new DataCallback<LiveStartBean>() {
                        @Override
                        public void end() {
                            if (null == view) return;
                            view.hideProgressBar();
                        }

                        @Override
                        public void failure(String _statusCode, String _descMsg) {
                            onLoadFailed();
                        }

                        @Override
                        public void success(LiveStartBean liveStart) {
                            if (null == view || null == liveStart) return;
                            liveConfig.enableObs = "1".equals(liveStart.enableObs);

                            // startLive's own status decides again: PAUSED or FAILED ends the
                            // flow, ONGOING sets role 2 and opens the live room, and any other
                            // status opens the room as a preview.
                            String liveStatus = liveStart.live_status;
                            if ("PAUSED".equals(liveStatus)
                                    || "FAILED".equals(liveStatus)) {
                                finishLive();
                            } else if ("ONGOING".equals(liveStatus)) {
                                liveConfig.role = 2;
                                openLiveRoom(resourceInfo, false);
                            } else {
                                openLiveRoom(resourceInfo, true);
                            }
                        }
                    });
                } else {
                    openLiveRoom(resourceInfo, false);
                }
            }
        });
    }

    /**
     * The progress bar is hidden first, so a missing stream or publish object ends the flow
     * silently. userId is the first presenter id only for role 1 with a non-empty list; otherwise
     * it is 0. Example: role 1 with presenter_id_list [42, 7] gives 42, and role 2 gives 0.
     */
    void openLiveRoom(ResourceInfoBean bean, boolean isPreview) {
        if (null == view) return;
        view.hideProgressBar();
        ResourceStreamBean live_stream = bean.live_stream;
        if (null == live_stream) return;

        PublishBean method = live_stream.publish;
        if (null == method) return;

        if (liveConfig != null) {
            liveConfig.channelName = method.push_stream;
            List<Integer> presenterIds = method.presenter_id_list;
            liveConfig.userId = liveConfig.role == 1 && null != presenterIds && !presenterIds.isEmpty()
                    ? presenterIds.get(0) : 0;

            if (null == view) return;
            ActivityNavigator.startLiveScreen(
                    view.getActivity(), liveConfig, isPreview, null, bean, liveShow, liveLibs
            );
            view.finish();
        }
    }

    /**
     * authCode 3 shows authDesc as a toast and closes. authCode 2 opens the share URL in the web
     * page and closes. Any other code continues. The details and library requests start only after
     * a permission success, because onDetailsLoaded also needs teacher.
     */
    public void loadPermission() {
        if (null == view) return;
        view.showProgressBar();
        model.getLivePermission(liveConfig.elementId, new DataCallback<LivePermission>() {
            @Override
            public void end() {

            }

            @Override
            public void failure(String _statusCode, String _descMsg) {
                onLoadFailed();
            }

            @Override
            public void success(LivePermission livePermission) {
                if (null == view) return;
                if (livePermission.authCode == 3) {
                    ToastUtil.showText(livePermission.authDesc);
                    view.finish();
                    return;
                }
                if (livePermission.authCode == 2) {
                    new UmuWebActivity.Builder(view.getActivity(), livePermission.shareUrl).start();
                    view.finish();
                    return;
                }

                // isTeacher equal to 1 marks a teacher. This sets the first of the three fields
                // that onDetailsLoaded waits for.
                teacher = livePermission.isTeacher == 1;

                model.getLiveShow(liveConfig.elementId, new DataCallback<LiveShowBean>() {
                    @Override
                    public void end() {

                    }

                    @Override
                    public void failure(String _statusCode, String _descMsg) {
                        onLoadFailed();
                    }

                    @Override
                    public void success(LiveShowBean bean) {
                        if (null == view) return;

                        if (bean == null) {
                            onLoadFailed();
                            return;
                        }
                        liveShow = bean;
                        onDetailsLoaded();
                    }
                });

                model.getLiveLibs(liveConfig.elementId, new DataCallback<ArrayList<LiveLib>>() {
                    @Override
                    public void end() {

                    }

                    @Override
                    public void failure(String _statusCode, String _descMsg) {
                        onLoadFailed();
                    }

                    @Override
                    public void success(ArrayList<LiveLib> _liveLibs) {
                        if (null == view) return;
                        // A null list becomes empty, so liveLibs is set and onDetailsLoaded's wait
                        // can end.
                        if (null == _liveLibs) _liveLibs = new ArrayList<>();
                        liveLibs = _liveLibs;

                        onDetailsLoaded();
                    }
                });
            }
        });
    }

    /**
     * Marks the status as READY. Role 3 goes to the share page; other roles go to the live screen
     * with the element's extend data and no resource info, not as a preview. The view closes
     * either way.
     */
    void openLiveFallback(LiveShowBean liveShow, ElementExtendBean extend) {
        if (null == view) return;
        view.hideProgressBar();
        if (null == liveConfig) return;
        liveConfig.liveStatus = "READY";
        Activity activity = view.getActivity();
        if (liveConfig.role == 3) {
            new UmuWebActivity.Builder(activity, liveShow.shareUrl).start();
        } else {
            ActivityNavigator.startLiveScreen(activity, liveConfig, false, extend, null, liveShow, liveLibs);
        }
        view.finish();
    }

    /**
     * Shared end for the failure paths: hides the progress bar and shows the error, or does
     * nothing if the view is detached.
     */
    public void onLoadFailed() {
        if (null == view) return;
        view.hideProgressBar();
        view.showLoadError();
    }
}
