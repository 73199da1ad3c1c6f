/*
 * Hosts a web page and links it to native screens. initProgressListener adds download and media
 * listeners to the web view, then calls registerBridgeHandlers, which maps named handlers and
 * numeric module types from the page to navigation, sharing, uploads, reports and login. Results
 * go back to the page through callHandler, using web functions such as receivePhoto, receiveFile
 * and sendMsgToWeb. A waiting web file chooser is held in filePathCallback from onShowFileChooser
 * until onActivityResult or cancelPhotoSelect answers it and clears it. A parent
 * UmuWebWithActionBarFragment, when present, receives title, full-screen, report, block and
 * class-list state.
 */
package com.melsanor.activity.web.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.base.XApplication;
import com.library.util.HostUtil;
import com.library.util.MD5;
import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.account.utils.MFAManager;
import com.melsanor.activity.common.photo.select.PhotoChooseActivity;
import com.melsanor.activity.session.normal.show.homework.student.document.bean.LocalDocumentBean;
import com.melsanor.activity.web.activity.UmuSecondWebActivity;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.activity.web.activity.UseCustomNavigationWebActivity;
import com.melsanor.activity.web.module.JsAndroidBackObj;
import com.melsanor.activity.web.module.JsBlockObj;
import com.melsanor.activity.web.module.JsDeleteClazzObj;
import com.melsanor.activity.web.module.JsFileDocumentObj;
import com.melsanor.activity.web.module.JsFileObj;
import com.melsanor.activity.web.module.JsNavigationBackObj;
import com.melsanor.activity.web.module.JsObj;
import com.melsanor.bean.homework.HomeworkItemBean;
import com.melsanor.business.ResourceLog;
import com.melsanor.business.common.crop.CropImageActivity;
import com.melsanor.business.common.ugc.block.BlockParams;
import com.melsanor.business.common.ugc.block.UGCBlockType;
import com.melsanor.business.common.ugc.report.ReportCategory;
import com.melsanor.business.common.ugc.report.ReportKind;
import com.melsanor.business.common.ugc.report.bean.ReportRequest;
import com.melsanor.business.source.upload.FileTypeUploadObj;
import com.melsanor.constants.GroupSessionUtil;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.Teacher;
import com.melsanor.foundation.framework.DisplaySize;
import com.melsanor.http.HttpRequestData;
import com.melsanor.http.api.body.ApiElementGet;
import com.melsanor.http.api.body.profile.ApiProfileGetWrap;
import com.melsanor.hybrid.common.BridgeAgent;
import com.melsanor.hybrid.common.BridgeHandler;
import com.melsanor.hybrid.common.CallBackFunction;
import com.melsanor.hybrid.common.CustomViewCallback;
import com.melsanor.hybrid.common.ResourceListener;
import com.melsanor.hybrid.common.ValueCallback;
import com.melsanor.model.TeacherBean;
import com.melsanor.support.common.inter.router.serviceload.MeetingService;
import com.melsanor.support.imagehandler.cropper.CropImage;
import com.melsanor.support.imagehandler.cropper.CropImageView;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.upload.util.bucket.ResourceObj;
import com.melsanor.support.upload.util.bucket.UploadObj;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.AppPreferences;
import com.melsanor.util.DownloadHelper;
import com.melsanor.util.ImageUtil2;

import ui.share.EmptySharePanel;

import cleanup.AccountCleaner;
import cleanup.LearningCircleManager;

import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import app.session.SessionManager;

import upload.UploadCallback;

import org.json.JSONException;
import org.json.JSONObject;

import app.holder.HomeworkStarEvent;
import app.holder.IntStringHolderX;

import app.net.ApiClient;
import app.net.JsonResponseCallback;
import app.net.NetworkCallback;
import app.net.NetworkRxHelper;

import app.upload.callback.ProgressUploadListener;

import app.dialog3.ClickThrottle;

import app.callbacks.ValueCallback2;

import app.bottomsheet.BottomSheetOptionDialog;
import app.resource.LanguageResources;
import app.router2.RouteInterceptor;
import privatemessage.PrivateMessageManager;
import app.share3.ShareAction;
import app.share3.ShareClazzAction;
import app.share3.ShareQrCodeAction;
import app.share3.ShareSubjectAction;
import app.sharedialog.ShareDialog;
import app.hybrid.WebViewUtils;
import app.document.upload.LocalDocumentUploader;
import user.UserApi;
import app.error.FailureConsumer;
import app.error.NoOpConsumer;
import app.source.auth.SourceServiceFactory;
import locator.ServiceLocator;
import report.ContentReporter;
import app.language.LanguageTextLoader;
import org.greenrobot.eventbus.EventBus;

public class UmuWebFragment extends BaseUmuWebFragment {

    /**
     * Holds the page's full-screen custom view. Any earlier children are removed before each new
     * view is added.
     */
    private FrameLayout videoContainer;
    /**
     * Parent layout passed to EmptySharePanel when the bottom share panel is first created.
     */
    private LinearLayout contentLayout;

    /**
     * Non-null only while a custom view is shown. A second onShowCustomView during that time is
     * refused at once, and onHideCustomView skips the restore steps when this is null.
     */
    private View customView;
    /**
     * Callback of the current custom view, told the view is hidden when onHideCustomView restores
     * the page.
     */
    private CustomViewCallback customViewCallback;
    /**
     * A waiting web chooser answer. While it is set, picked or cropped files are handed to it;
     * while it is null, the same results are uploaded through uploadPhotos and sent to
     * receivePhoto instead.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Privacy-approval request started from loginSSO. It is disposed before a new one starts and
     * again in onDestroy.
     */
    private Disposable loginSubscription;
    /**
     * Receives module type 1001 messages after the event has been posted.
     */
    private MessageListener messageListener;
    /**
     * Orientation requested before a custom view went full screen, restored when that view is
     * hidden.
     */
    private int savedOrientation;

    /**
     * Created lazily by handleBottomShare and dropped by dismissBottomShare on every page URL
     * change.
     */
    private EmptySharePanel bottomShareHelper;
    /**
     * The meeting service in use. It is released before getMeetingState fetches a new one, and
     * again in onDestroy.
     */
    private MeetingService meetingService;

    /**
     * Lets a host receive bridge messages; code is the module type that arrived.
     */
    public interface MessageListener {
        void onMessage(int code, JSONObject jObj);
    }

    /**
     * Request codes for pickers started here. onActivityResult also handles 13 for the chooser
     * intent and 203 for crop results.
     */
    private interface PhotoSelectRequestCode {
        int REQUEST_CODE_CAMERA = 10;
        int REQUEST_CODE_PHOTO = 11;
        int REQUEST_CODE_FILE = 12;
    }

    /**
     * 调用网页回调
     *
     * @param callbackFunction 网页方法名
     * @param jsObj            回调数据
     */
    private void callWeb(String callbackFunction, Object jsObj) {
        // Passes no result callback, so any reply from the page is ignored.
        callWebWithResult(callbackFunction, jsObj, null);
    }

    /**
     * 调用网页回调并获取结果
     *
     * @param callbackFunction 网页方法名
     * @param jsObj            回调数据
     * @param resultCallback   结果回调
     */
    private void callWebWithResult(String callbackFunction, Object jsObj, ValueCallback2<JSONObject> resultCallback) {
        // A null payload sends nothing, so the page is not called at all.
        if (jsObj == null) {
            return;
        }
        // The reply is parsed only when a result callback exists. A null reply becomes an empty
        // string, which does not parse, so the callback then gets null, as it does for any
        // unparsable reply.
        callHandler(callbackFunction, jsObj, result -> {
            if (result == null) {
                result = "";
            }
            if (resultCallback != null) {
                JSONObject resultObj = null;
                try {
                    resultObj = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                resultCallback.callback(resultObj);
            }
        });
    }

    /**
     * 取消选照片
     */
    private void cancelPhotoSelect() {
        // Tells the page the selection ended with success 0. A waiting web chooser is answered
        // with null and cleared, so later results go to the upload path.
        JsObj js = new JsObj();
        js.success = 0;
        callWeb("cancelPhoto", js);
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    /**
     * Opens a crop screen with a free aspect ratio for a camera shot. onActivityResult reads crop
     * results in its 203 branch.
     */
    private void startCrop(Uri uri) {
        CropImage.activity(uri)
                .setAutoZoomEnabled(true)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setFixAspectRatio(false)
                .setGuidelines(CropImageView.Guidelines.ON_TOUCH).start(activity, CropImageActivity.class);
    }

    /**
     * Keeps only the text after the last slash or backslash, so dir/sub\report.pdf becomes
     * report.pdf. A result of '.' or '..' becomes empty, for example from a/.., and callers then
     * fall back to the MD5 of the URL. Null or empty input is returned unchanged.
     */
    private static String toFileName(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        if (".".equals(base) || "..".equals(base)) {
            return "";
        }
        return base;
    }

    /**
     * A subscription is disposed and cleared only while it is not yet disposed.
     */
    private void cancelLoginRequest() {
        if (loginSubscription != null && !loginSubscription.isDisposed()) {
            loginSubscription.dispose();
            loginSubscription = null;
        }
    }

    /**
     * Camera mode opens the recorder with type 2 on compact displays and 0 otherwise. Gallery mode
     * builds a photo picker that is single-select only when selectCount is 1, with a crop step
     * when needCrop is set.
     */
    private void openPhotoChooser(boolean isTakePhoto, int selectCount, boolean needCrop, String aspectStr) {
        boolean singleSelect = selectCount == 1;
        if (isTakePhoto) {
            int cameraCameraType = DisplaySize.isCompact() ? 2 : 0;
            ActivityNavigator.openRecord(activity, cameraCameraType, PhotoSelectRequestCode.REQUEST_CODE_CAMERA);
        } else {
            boolean hasAspect = false;
            int w = 1;
            int h = 1;

            // aspectStr is read as w/h. For example, 16/9 gives a fixed 16:9 crop, while a value
            // without a slash leaves hasAspect false and the ratio unfixed.
            if (needCrop && !TextUtils.isEmpty(aspectStr)) {
                String[] aspectArr = aspectStr.split("/");
                if (aspectArr.length > 1) {
                    hasAspect = true;
                    w = NumberUtil.parseInt(aspectArr[0]);
                    h = NumberUtil.parseInt(aspectArr[1]);
                }
            }
            PhotoChooseActivity.Builder builder = new PhotoChooseActivity.Builder(activity)
                    .setSingleSelect(singleSelect)
                    .setMaxCount(selectCount)
                    .enableNext()
                    .setShowCamera(true)
                    // 使用 requestCode
                    .setRequestCode(PhotoSelectRequestCode.REQUEST_CODE_PHOTO)
                    .setNeedCrop(needCrop);
            // Crop settings are handed to the picker. The ratio is fixed only when an aspect was
            // parsed above.
            if (needCrop) {
                CropImage.ActivityBuilder cropBuilder = CropImage.activity()
                        .setAutoZoomEnabled(true)
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .setGuidelines(CropImageView.Guidelines.ON_TOUCH);
                if (hasAspect) {
                    cropBuilder.setAspectRatio(w, h);
                    cropBuilder.setFixAspectRatio(true);
                }
                builder.setCropBuilder(cropBuilder);
            }
            builder.start();
        }
    }

    /**
     * Acts only when data names a page and the parent is an UmuWebWithActionBarFragment. On
     * classSpace with info, classId and isClassManager equal to 1 feed setMoreUrl; every other
     * page passes false and null. Class creation is offered only on classList, and only when
     * Teacher.isOnUSE() and TeacherConfig.isAdminRole() are both false.
     */
    private void handlePageChange(JSONObject data) {
        if (data != null) {
            String page = data.optString("page");
            if (!TextUtils.isEmpty(page)) {
                JSONObject info = data.optJSONObject("info");
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof UmuWebWithActionBarFragment) {
                    boolean clazzManager = false;
                    String classId = null;
                    if ("classSpace".equals(page) && info != null) {
                        classId = info.optString("classId");
                        String isClassManager = info.optString("isClassManager");
                        clazzManager = "1".equals(isClassManager);
                    }
                    UmuWebWithActionBarFragment f = (UmuWebWithActionBarFragment) parentFragment;
                    // pass classId for clazzManage
                    f.setMoreUrl(clazzManager, classId);
                    boolean showCreateClass = !Teacher.isOnUSE() && !TeacherConfig.isAdminRole() && "classList".equals(page);
                    f.setCreateClazzEnabled(showCreateClass);
                }
            }
        }
    }

    /**
     * Hides and forgets the panel, so the next handleBottomShare builds a fresh one.
     */
    private void dismissBottomShare() {
        if (this.bottomShareHelper != null) {
            this.bottomShareHelper.hide();
            this.bottomShareHelper = null;
        }
    }

    /**
     * 发布作业点星事件
     *
     * @param paramObj
     */
    private void postHomeworkStarEvent(JSONObject paramObj) {
        // Each field is read with opt and then toString, so numbers and strings from the page both
        // arrive as text (4.5 becomes 4.5) and missing keys become null. The event goes to the
        // default EventBus.
        if (paramObj == null) return;
        Object sessionIdObj = paramObj.opt("session_id");
        String sessionId = sessionIdObj != null ? sessionIdObj.toString() : null;

        Object studentIdObj = paramObj.opt("student_id");
        String studentId = studentIdObj != null ? studentIdObj.toString() : null;

        Object hasStarObj = paramObj.opt("has_star");
        String hasStar = hasStarObj != null ? hasStarObj.toString() : null;

        Object averageStarObj = paramObj.opt("average_star");
        String averageStar = averageStarObj != null ? averageStarObj.toString() : null;

        Object totalStarObj = paramObj.opt("total_star");
        String totalStar = totalStarObj != null ? totalStarObj.toString() : null;

        Object starNumObj = paramObj.opt("star_num");
        String starNum = starNumObj != null ? starNumObj.toString() : null;

        Object likeNumObj = paramObj.opt("like_num");
        String likeNum = likeNumObj != null ? likeNumObj.toString() : null;

        EventBus.getDefault().post(new HomeworkStarEvent(sessionId,
                studentId, hasStar, averageStar, totalStar, starNum, likeNum));

    }

    /**
     * 打开作业评论
     *
     * @param jsObj JSON对象
     */
    private void openHomeworkComment(JSONObject jsObj) {
        // jsObj must not be null; the homeworkTimeLineComment handler checks this. Values are
        // turned into text the same way, and the session id is passed beside the bean rather than
        // inside it.
        Object sessionIdObj = jsObj.opt("homework_session_id");
        String sessionId = sessionIdObj != null ? sessionIdObj.toString() : null;

        Object homeworkTitleObj = jsObj.opt("title");
        String homeworkTitle = homeworkTitleObj != null ? homeworkTitleObj.toString() : null;

        Object isSelfObj = jsObj.opt("is_self");
        String isSelf = isSelfObj != null ? isSelfObj.toString() : null;

        Object hasCommentObj = jsObj.opt("has_comment");
        String hasComment = hasCommentObj != null ? hasCommentObj.toString() : null;

        Object shareUrlObj = jsObj.opt("session_share_url");
        String shareUrl = shareUrlObj != null ? shareUrlObj.toString() : null;

        HomeworkItemBean homeworkItem = new HomeworkItemBean();
        homeworkItem.homework_title = homeworkTitle;
        homeworkItem.is_self = isSelf;
        homeworkItem.has_comment = hasComment;
        homeworkItem.share_url = shareUrl;
        ActivityNavigator.openHomeworkComment(activity, true, sessionId, homeworkItem);
    }

    /**
     * 处理登录结果
     *
     * @param jsObj 网页传 登录结果
     */
    private void handleLoginResult(@NonNull JSONObject jsObj) {
        // Only statusCode 1 with a token that is neither empty nor the text null logs in.
        // statusCode is parsed from any JSON type and defaults to 0 when absent, so a missing code
        // takes the failure branch and closes the page; any other code does nothing.
        String token = jsObj.optString("token");
        Object statusCodeObj = jsObj.opt("statusCode");
        int statusCode = statusCodeObj != null ? NumberUtil.parseInt(statusCodeObj.toString()) : 0;

        if (statusCode == 1 && !TextUtils.isEmpty(token) && !"null".equals(token)) {
            // The new token is stored and saved accounts cleared before the profile request
            // starts.
            SessionManager.updateCookieName(token);
            Teacher.clearEnterAccounts();
            ApiProfileGetWrap.getInstance().getProfile(false, false, new NetworkCallback<TeacherBean>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(boolean isCache, TeacherBean teacher) {
                }

                @Override
                public void onFailure(String errCode, String msg) {
                }

                // The success and failure callbacks are empty, so this step does all the work once
                // the request ends. It resets the platform, language texts and cached account
                // data, finishes all activities after a delay, and opens home.
                @Override
                public void onFinish() {
                    Teacher.initPlatform();
                    new LanguageTextLoader().load();
                    XApplication.getInstance().finishAllActivitiesDelayed();
                    AccountCleaner.clear();
                    LearningCircleManager.reset();
                    ActivityNavigator.openHome(activity);
                }
            });

        } else if (statusCode == 0) {
            // The error text is shown only when present, and the page closes either way.
            Object errMsgObj = jsObj.opt("errorMsg");
            String errMsg = errMsgObj != null ? errMsgObj.toString() : null;
            if (!TextUtils.isEmpty(errMsg)) {
                ToastUtil.showText(errMsg);
            }
            activity.finish();
        }
    }

    /**
     * Stores each option in the arguments bundle. hasBack is saved as canGoBack, extra as extraUA,
     * alwaysEnable as alwaysEnableRefresh and openNewPage as openUrlWithNewPage.
     */
    public static UmuWebFragment newInstance(String url, String extra, boolean isAddHeader,
                                             boolean hasBack, boolean alwaysEnable, boolean openNewPage) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("extraUA", extra);
        args.putBoolean("isAddHeader", isAddHeader);
        args.putBoolean("canGoBack", hasBack);
        args.putBoolean("alwaysEnableRefresh", alwaysEnable);
        args.putBoolean("openUrlWithNewPage", openNewPage);

        UmuWebFragment fragment = new UmuWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both back notifications go to sendMsgToWeb; the payload object tells the page which back
     * event happened.
     */
    private void notifyAndroidBack() {
        JsAndroidBackObj jsObj = new JsAndroidBackObj();
        callWeb("sendMsgToWeb", jsObj);
    }

    private void notifyNavigationBack() {
        JsNavigationBackObj jsObj = new JsNavigationBackObj();
        callWeb("sendMsgToWeb", jsObj);
    }

    /**
     * Offers Camera and Photos and compares the clicked text with the localized strings, which are
     * looked up again at click time. Neither choice asks for a crop. Cancelling the sheet runs
     * cancelPhotoSelect.
     */
    private void showPhotoSourceDialog(int selectCount) {
        BottomSheetOptionDialog sheetDialog = new BottomSheetOptionDialog(activity);
        sheetDialog.addTextItem(LanguageResources.getString(R.string.Camera));
        sheetDialog.addTextItem(LanguageResources.getString(R.string.Photos));
        sheetDialog.setOnOptionClickListener(item -> {
            if (LanguageResources.getString(R.string.Camera).equals(item)) {
                openPhotoChooser(true, selectCount, false, null);
            } else if (LanguageResources.getString(R.string.Photos).equals(item)) {
                openPhotoChooser(false, selectCount, false, null);
            }
        });
        sheetDialog.setCancelListener(dialog -> cancelPhotoSelect());
        sheetDialog.show();

    }

    /**
     * 处理 MFA 结果
     *
     * @param jsObj json data
     */
    private void handleMfaResult(@NonNull JSONObject jsObj) {
        int errorCode = jsObj.optInt("code");
        String token = jsObj.optString("token");
        String enterUrl = null;
        String bizToken = null;
        // Codes 101 to 104 that carry a data object close the page and take the enterprise logo
        // and business token from data. For other codes both stay null. MFAManager gets every
        // result either way.
        if (errorCode == 101
                || errorCode == 102
                || errorCode == 103
                || errorCode == 104) {

            JSONObject jObj = jsObj.optJSONObject("data");
            if (jObj != null) {
                enterUrl = jObj.optString("enterprise_logo");
                bizToken = jObj.optString("token");
                activity.finish();
            }
        }

        MFAManager.handleResult(errorCode, enterUrl, token, bizToken);

    }

    /**
     * 显示分享面板
     *
     * @param activity 需要展示分享面板的activity
     * @param jObj     网页回调数据
     */
    public static void showShareDialog(Activity activity, JSONObject jObj) {

        // Returns early for null data, or when ClickThrottle refuses the showShareDialog key
        // within 1000 ms, so a quick repeat does not open a second panel.
        if (jObj == null || !ClickThrottle.allowOnceWithin("showShareDialog", 1000)) {
            return;
        }
        String objId = jObj.optString("id");
        String objType = jObj.optString("obj_type");
        String icon = jObj.optString("shareIcon");
        String title = jObj.optString("shareTitle");
        String desc = jObj.optString("shareDesc");
        String url = jObj.optString("shareUrl");
        String imgUrl = jObj.optString("shareCardView");
        String qrCodeUrl = jObj.optString("shareQrUrl");
        // for clazz and session
        String groupTitle = jObj.optString("g_title");
        String sessionTitle = jObj.optString("s_title");
        String sType = jObj.optString("s_type");
        String acCode = jObj.optString("acCode");
        String shareToClass = jObj.optString("shareToClass");
        String shareTargetType = jObj.optString("shareTargetType");

        String typeName = jObj.optString("type_name");

        // Nothing is shown without shareUrl. For obj_type image the URL is the picture itself: it
        // is loaded as a bitmap and shared as an image, and nothing happens if loading gives null.
        if (!TextUtils.isEmpty(url)) {
            if ("image".equals(objType)) {
                // 图片 特殊处理
                ImageUtil2.loadBitmapFromUrl(url, new ImageUtil2.ImageLoadCallback() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        if (bitmap != null) {
                            new ShareDialog.Builder(activity, 2)
                                    .setShareToClass("1".equals(shareToClass))
                                    .setShareTargetType(NumberUtil.parseInt(shareTargetType))
                                    .setBitmap(bitmap)
                                    .show();
                        }
                    }
                });
            } else {
                boolean isSession = "session".equals(objType);
                // s_type is parsed once. For sessions, types 16, 17, 12 and 18 show the share
                // permission option, and the value is reused for homework shares below.
                int shareType = NumberUtil.parseInt(sType);
                ShareDialog.Builder builder = new ShareDialog.Builder(activity)
                        .setShareToClass("1".equals(shareToClass))
                        .setShareTargetType(NumberUtil.parseInt(shareTargetType))
                        .setObjId(objId)
                        .setTitle(title)
                        .setDescription(desc)
                        .setUrl(url)
                        .setIcon(icon);

                if (isSession) {
                    boolean isShowSharePermission = (shareType == 16)
                            || (shareType == 17)
                            || (shareType == 12)
                            || (shareType == 18);
                    builder.setSessionType(shareType)
                            .setShowSharePermission(isShowSharePermission)
                            .setSessionId(objId)
                            .setSessionTitle(sessionTitle)
                            .setTypeName(typeName);
                }

                builder.setShowAcCode(!TextUtils.isEmpty(acCode))
                        .setShareActionListener(new ShareDialog.ShareActionListener() {
                            @Override
                            public boolean onShareAction(ShareDialog dialog, int platform, ShareAction shareAction) {
                                // Fills in the chosen action by platform code. 10 sets the object
                                // title, using g_title for groups and s_title for sessions, plus
                                // the homework type for homework. 4 fills the QR card from
                                // shareCardView, shareQrUrl, g_title and s_title. 9 carries
                                // acCode.
                                switch (platform) {
                                    case 10:
                                        String shareTitle = title;
                                        if ("group".equals(objType)) {
                                            shareTitle = groupTitle;
                                        } else if ("session".equals(objType)) {
                                            shareTitle = sessionTitle;
                                        }
                                        shareAction.setObjTitle(shareTitle);
                                        if ("homework".equals(objType)) {
                                            ((ShareClazzAction) shareAction).setHomeworkType(shareType);
                                        }
                                        break;
                                    case 4:
                                        ((ShareQrCodeAction) shareAction).setCardUrl(imgUrl)
                                                .setDescription(qrCodeUrl)
                                                .setIcon(groupTitle)
                                                .setAuthor(sessionTitle);
                                        break;
                                    case 9:
                                        ((ShareSubjectAction) shareAction).setContent(acCode);
                                        break;
                                    default:
                                        break;

                                }
                                return false;
                            }
                        })
                        .show();
            }

        }
    }

    /**
     * 展示分享底部面板
     */
    private void handleBottomShare(JSONObject data) {
        // A null payload is ignored. The same panel is reused across calls until the page URL
        // changes.
        if (data == null) {
            return;
        }
        if (bottomShareHelper == null) {
            bottomShareHelper = new EmptySharePanel(activity, contentLayout);
        }
        bottomShareHelper.show(data);
    }

    /**
     * Called at the end of initProgressListener. Named handlers take JSON from the page, mToN
     * dispatches numeric module types, and mFailedToN only updates a badge.
     */
    protected void registerBridgeHandlers() {

        BridgeAgent.registered(activity, webView);

        registerHandler("getPhoto", new BridgeHandler() {
            @Override
            public void handler(JSONObject paramObj, CallBackFunction callBackFunction) {
                if (paramObj == null) {
                    return;
                }

                // A non-empty type opens the picker directly (camera when it is camera, otherwise
                // the gallery with count, isCrop equal to 1, and aspect) and acknowledges the
                // page. Without a type, the Camera/Photos sheet is shown and no acknowledgement is
                // sent.
                String type = paramObj.optString("type");
                if (!type.isEmpty()) {
                    openPhotoChooser(type.equals("camera"),
                            paramObj.optInt("count"),
                            paramObj.optInt("isCrop") == 1,
                            paramObj.optString("aspect"));
                    callBackFunction.onCallBack("App got it!");
                } else {
                    showPhotoSourceDialog(paramObj.optInt("count"));
                }
            }
        });

        registerHandler("jumpGroup", new BridgeHandler() {
            @Override
            public void handler(JSONObject paramObj, CallBackFunction function) {
                if (paramObj == null) {
                    return;
                }
                String groupId = paramObj.optString("groupId");
                ActivityNavigator.startGroupPreview(activity, groupId);
                // Sets the inherited needRefresh flag after leaving for the group preview.
                needRefresh = true;
            }
        });

        registerHandler("callShare", new BridgeHandler() {
            @Override
            public void handler(JSONObject data, CallBackFunction function) {
                UmuWebFragment.showShareDialog(activity, data);
            }
        });

        registerHandler("callBottomShare", new BridgeHandler() {
            @Override
            public void handler(JSONObject data, CallBackFunction function) {
                handleBottomShare(data);
                // Acknowledges with a fixed status string even when data is null and no panel
                // appears.
                function.onCallBack("{status:1}");
            }
        });

        registerHandler("submitHomework", new BridgeHandler() {
            @Override
            public void handler(JSONObject data, CallBackFunction function) {
                if (data == null) {
                    return;
                }
                int sType = data.optInt("s_type");
                // Only s_type 16 opens the homework detail; other types are ignored.
                if (sType == 16) {
                    ActivityNavigator.openHomeworkDetail(activity, data.optString("id"), true);
                }
            }
        });

        registerHandler("homeworkComment", new BridgeHandler() {
            @Override
            public void handler(JSONObject paramObj, CallBackFunction function) {
                postHomeworkStarEvent(paramObj);
            }
        });

        registerHandler("getMeetingState", new BridgeHandler() {
            @Override
            public void handler(JSONObject paramObj, CallBackFunction function) {

                // Each accepted request releases the previous meeting service before fetching a
                // new one, so only one is held at a time.
                if (paramObj == null || !ClickThrottle.allowClick()) {
                    return;
                }
                if (meetingService != null) {
                    meetingService.release();
                }

                meetingService = ServiceLocator.get(MeetingService.class);
                if (meetingService != null) {
                    String groupId = paramObj.optString("group_id");
                    String sessionId = paramObj.optString("session_id");
                    meetingService.init(activity, false, groupId, sessionId);
                    meetingService.setListener(new MeetingService.MeetingListener() {
                        @Override
                        public void onTimeout() {

                        }

                        // After the meeting is left, the page is refreshed and the meeting info is
                        // fetched for the session id captured when the handler ran. A status of 2
                        // shows the text from getMeetingEndString.
                        @Override
                        public void onQuit() {
                            // 请求会议结果
                            refreshPage();

                            HttpRequestData.meetingInfo(sessionId, new JsonResponseCallback() {
                                @Override
                                public void sendSuccess(boolean isCache, String errCode, String result) {
                                    JSONObject jObj;
                                    try {
                                        jObj = new JSONObject(result);
                                        int status = NumberUtil.parseInt(jObj.opt("status"));
                                        if (status == 2) {
                                            ToastUtil.showText(meetingService.getMeetingEndString());
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void sendFailure(boolean isCache, String errCode, String errMsg, String exception) {
                                }

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onEnd() {
                                }

                                @Override
                                protected void onToast(int code, String msg) {
                                }
                            });
                        }

                        @Override
                        public void onEnded() {

                        }
                    });
                    meetingService.join();
                }
            }
        });

        registerHandler("homeworkTimeLineComment", new BridgeHandler() {
            @Override
            public void handler(JSONObject paramObj, CallBackFunction function) {
                if (paramObj == null) {
                    return;
                }
                openHomeworkComment(paramObj);
                needRefresh = true;
            }
        });

        registerHandler("loginSSO", new BridgeHandler() {
            @Override
            public void handler(JSONObject paramObj, CallBackFunction function) {
                if (paramObj == null) {
                    return;
                }
                // When the privacyPolicyDisplayOnSplash flag is set, an approval request is sent
                // before the login result is handled, and any earlier one is disposed first.
                // Errors go to FailureConsumer.
                boolean isTmpUser = AppPreferences.getInstance().getBoolean("privacyPolicyDisplayOnSplash", false);
                if (isTmpUser) {
                    cancelLoginRequest();
                    UserApi api = ApiClient.getInstance(HostUtil.HOST_API_NEW).createService(UserApi.class);
                    loginSubscription = NetworkRxHelper.applyDefaultSchedulers(api.approvePrivacyPolicy())
                            .subscribe(new NoOpConsumer<>(), new FailureConsumer());
                }
                handleLoginResult(paramObj);
            }
        });

        // Module types from the page are handled here. Many branches return early on null data or
        // when ClickThrottle.allowClick refuses, and unknown types are ignored.
        BridgeAgent.mToN(webView, new BridgeAgent.BridgeCallback() {
            @Override
            public void handler(int jsModuleType, JSONObject jsonObject, CallBackFunction function) {
                switch (jsModuleType) {
                    case 1001: {
                        // Posts the session type and id on the EventBus, then passes the raw
                        // message to the listener if one is set.
                        if (jsonObject != null) {
                            int sessionType = jsonObject.optInt("sessionType");
                            String sessionId = jsonObject.optString("sessionId");
                            EventBus.getDefault().post(new IntStringHolderX(sessionType, sessionId));
                            if (messageListener != null) {
                                messageListener.onMessage(jsModuleType, jsonObject);
                            }
                        }
                        break;
                    }
                    case 1003: {
                        if (jsonObject == null || !ClickThrottle.allowClick()) {
                            return;
                        }
                        String elementId = jsonObject.optString("elementId");
                        // Only elementType 18 starts the live screen and closes this page; other
                        // types are ignored.
                        if (NumberUtil.parseInt(jsonObject.opt("elementType")) == 18) {
                            ActivityNavigator.startLiveStart(activity, elementId);
                            if (activity != null) {
                                activity.finish();
                            }
                        }
                        break;
                    }
                    case 2001:
                        if (activity != null) {
                            activity.finish();
                        }
                        break;

                    case 2002:
                        handlePageChange(jsonObject);
                        break;

                    case 2003: {
                        if (jsonObject == null || !ClickThrottle.allowClick()) {
                            return;
                        }
                        String classId = jsonObject.optString("classId");
                        ActivityNavigator.openClassSpace(activity, classId);
                        break;
                    }
                    case 2004: {
                        if (jsonObject == null || !ClickThrottle.allowClick()) {
                            return;
                        }
                        String classId = jsonObject.optString("classId");
                        ActivityNavigator.openClassDetail(activity, classId, false);
                        break;
                    }
                    case 2005:
                        if (jsonObject == null || !ClickThrottle.allowClick()) {
                            return;
                        }
                        ActivityNavigator.openClassCreate(activity);
                        break;

                    case 2006: {
                        if (jsonObject == null) {
                            return;
                        }
                        // Full screen is turned off only when action is 1; any other or missing
                        // value turns it on.
                        Fragment fragment = getParentFragment();
                        if (fragment instanceof UmuWebWithActionBarFragment) {
                            ((UmuWebWithActionBarFragment) fragment)
                                    .setFullScreen(NumberUtil.parseInt(jsonObject.opt("action")) != 1);
                        }
                        break;
                    }
                    case 2010: {
                        if (jsonObject == null || !ClickThrottle.allowClick()) {
                            return;
                        }
                        String url = jsonObject.optString("url");
                        ServiceLocator.get(RouteInterceptor.class).handleWithFlag(activity, url, true);
                        break;
                    }
                    case 2012: {
                        if (jsonObject == null || !ClickThrottle.allowClick()) {
                            return;
                        }
                        String url = jsonObject.optString("url");
                        if (!TextUtils.isEmpty(url)) {
                            // Opens the URL in a second web screen when present, and closes this
                            // page in both cases.
                            new UmuSecondWebActivity.Builder(activity, url).start();
                        }
                        activity.finish();
                        break;
                    }
                    case 2013: {
                        if (jsonObject == null || !ClickThrottle.allowClick()) {
                            return;
                        }
                        String url = jsonObject.optString("url");
                        // The file name is cut to its last path segment. When that leaves nothing,
                        // the MD5 of the URL is used instead, so a file_name of ../ falls back to
                        // the hash. No URL means no download.
                        String fileName = toFileName(jsonObject.optString("file_name"));
                        if (!TextUtils.isEmpty(url)) {
                            if (TextUtils.isEmpty(fileName)) {
                                fileName = MD5.getStringMD5(url);
                            }
                            DownloadHelper.startDownload(activity, url, fileName, null, null);
                        }
                        break;
                    }
                    case 2014:
                    case 2024: {
                        // Builds a report request. Enterprise users and null data return at once.
                        // For kind USER, a missing category becomes the user category, a missing
                        // id falls back to userId, and the url value is also stored as the remark.
                        if (jsonObject == null || TeacherConfig.isEnterpriseUser()) {
                            return;
                        }
                        String targetId = jsonObject.optString("url");
                        String kindStr = jsonObject.optString("kind");
                        ReportKind kind = ReportKind.value(kindStr);
                        String categoryStr = jsonObject.optString("category");
                        // 举报用户且未传 category 时使用用户分类
                        if (TextUtils.isEmpty(categoryStr) && kind == ReportKind.USER) {
                            categoryStr = ReportCategory.USER.getName();
                        }

                        String contentStr = jsonObject.optString("id");
                        // 举报用户且未传 id 时使用 userId
                        if (TextUtils.isEmpty(contentStr) && kind == ReportKind.USER) {
                            contentStr = jsonObject.optString("userId");
                        }

                        ReportRequest requestBean = new ReportRequest();
                        requestBean.kind = kind;
                        requestBean.category = ReportCategory.value(categoryStr);
                        requestBean.content = contentStr;
                        requestBean.targetId = targetId;
                        requestBean.targetTitle = TeacherConfig.getHomeUrl();

                        // 举报
                        if (requestBean.kind == ReportKind.USER) {
                            requestBean.remark = targetId;
                        }

                        // Requests without a kind, category or content are dropped, as are user
                        // reports whose content equals the current user's id.
                        if (requestBean.kind == null
                                || requestBean.category == null
                                || TextUtils.isEmpty(requestBean.content)) {
                            return;
                        }

                        // 不能举报自己
                        if (requestBean.kind == ReportKind.USER && TeacherConfig.getUmuId().equals(requestBean.content)) {
                            return;
                        }

                        // 2014 only stores the request on the parent action bar fragment, while
                        // 2024 reports it at once through ContentReporter.
                        if (2014 == jsModuleType) {
                            Fragment fragment = getParentFragment();
                            if (fragment instanceof UmuWebWithActionBarFragment) {
                                ((UmuWebWithActionBarFragment) fragment).setReportBean(requestBean);
                            }

                            return;
                        }

                        new ContentReporter().report(activity, requestBean);
                        break;
                    }
                    case 2015: {
                        if (jsonObject == null) {
                            return;
                        }
                        String action = jsonObject.optString("enablePullToRefresh");
                        // Pull to refresh is enabled only when the value is the string 1; anything
                        // else, including a missing key, disables it.
                        refreshLayout.setEnabled("1".equals(action));
                        break;
                    }
                    case 2017: {
                        if (jsonObject == null || !ClickThrottle.allowClick()) {
                            return;
                        }
                        String type = jsonObject.optString("type");
                        String id = jsonObject.optString("id");
                        // Only user pages with a non-empty id are opened; other types are ignored.
                        if ("user".equals(type) && !TextUtils.isEmpty(id)) {
                            ActivityNavigator.openPageWithoutFlag(activity, id);
                        }
                        break;
                    }
                    case 2018:
                        if (jsonObject != null && ClickThrottle.allowClick()) {
                            int code = jsonObject.optInt("code");
                            PrivateMessageManager.showBlockDialog(code, activity);
                        }
                        break;

                    case 2020:
                        // MFA results are handled only while ClickThrottle.allowOnce accepts the
                        // JS_MODULE_TYPE_2020 key.
                        if (jsonObject != null && ClickThrottle.allowOnce("JS_MODULE_TYPE_2020")) {
                            handleMfaResult(jsonObject);
                        }
                        break;

                    case 2021: {
                        if (!ClickThrottle.allowClick()) {
                            return;
                        }
                        // finish equal to 1 closes the page at once. Otherwise goBackIfPossible
                        // first leaves full screen or web history, and the page closes only when
                        // that returns false.
                        boolean finishPage = jsonObject != null && 1 == jsonObject.optInt("finish");
                        if (!finishPage && goBackIfPossible()) {
                            return;
                        }
                        if (activity == null) {
                            return;
                        }
                        activity.finish();
                        break;
                    }
                    case 2022:
                        ActivityNavigator.openPersonalPage(activity);
                        break;

                    case 2023:
                        ActivityNavigator.openTabPage(activity, 1);
                        break;

                    case 2025: {
                        if (jsonObject == null || TeacherConfig.isEnterpriseUser()) {
                            return;
                        }
                        String type = jsonObject.optString("type");
                        String id = jsonObject.optString("id");

                        BlockParams blockBean = new BlockParams();
                        blockBean.content = id;
                        blockBean.type = UGCBlockType.value(type);
                        // Because && binds tighter than ||, the last test means a USER block aimed
                        // at the current user. Unknown types and empty ids are also rejected.
                        // Valid requests are stored on the parent action bar fragment, not applied
                        // here.
                        if (blockBean.type == null
                                || TextUtils.isEmpty(id)
                                || UGCBlockType.USER.getName().equals(type) && TeacherConfig.getUmuId().equals(id)) {
                            return;
                        }
                        Fragment fragment = getParentFragment();
                        if (fragment instanceof UmuWebWithActionBarFragment) {
                            ((UmuWebWithActionBarFragment) fragment).setBlockBean(blockBean);
                        }

                        break;
                    }
                    case 3001: {
                        if (jsonObject == null || !ClickThrottle.allowClick()) {
                            return;
                        }
                        String elementId = jsonObject.optString("elementId");
                        String resourceHomeworkId = jsonObject.optString("homeworkId");
                        String resourceImageTextId = jsonObject.optString("resourceImgTextId");
                        ActivityNavigator.openResourceComment(activity, elementId, resourceHomeworkId, resourceImageTextId);
                        break;
                    }
                    default:
                        break;
                }
            }
        });

        // Failed module messages only set the session badge: 1 for module type 20200, and 0 for
        // any other.
        BridgeAgent.mFailedToN(webView, (jsModuleType, jsonObject, function) -> {
            UMULog.e("mFailedToN", "UmuWebFragment : " + jsModuleType);
            if (jsModuleType == 20200) {
                ServiceLocator.get(app.bridge.SessionManager.class).updateBadge(1);
            } else {
                ServiceLocator.get(app.bridge.SessionManager.class).updateBadge(0);
            }
        });

        // 加入群回调
        registerHandler("enrollSuccess", (jsonObject, function) -> {
            if (jsonObject != null) {
                String groupId = jsonObject.optString("groupId");
                if (!TextUtils.isEmpty(groupId)) {
                    GroupSessionUtil.addStudentRecord(groupId);
                    ActivityNavigator.startGroupPreview(activity, groupId);
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });

        registerHandler("refreshCourse", (data, function) -> {
            if (data != null) {
                String groupId = data.optString("groupId");
                if (!TextUtils.isEmpty(groupId)) {
                    GroupSessionUtil.addStudentRecord(groupId);
                    ActivityNavigator.startGroupPreview(activity, groupId);
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });

        // Only fileType document opens the document chooser. Its result returns with
        // REQUEST_CODE_FILE and is uploaded by uploadLocalDocument.
        registerHandler("getFile", new BridgeHandler() {
            @Override
            public void handler(JSONObject paramObj, CallBackFunction function) {
                if (paramObj != null) {
                    String fileType = paramObj.optString("fileType");
                    if (!TextUtils.isEmpty(fileType)) {
                        // H5触发，本地文件选择器
                        if (fileType.equals("document")) {
                            ActivityNavigator.openDocumentChooser(activity, PhotoSelectRequestCode.REQUEST_CODE_FILE);
                        }
                    }
                }
            }
        });

        // Hands the back action to the parent action bar's handleBack with true, and does nothing
        // without that parent.
        registerHandler("popBack", new BridgeHandler() {
            @Override
            public void handler(JSONObject paramObj, CallBackFunction function) {
                Fragment fragment = getParentFragment();
                if (fragment instanceof UmuWebWithActionBarFragment) {
                    UmuWebWithActionBarFragment parent = (UmuWebWithActionBarFragment) fragment;
                    parent.handleBack(true);
                }
            }
        });
    }

    /**
     * A null type or empty id does nothing. Session blocks show a dialog whose button requests the
     * element, so that ElementGetCallback can open its group and close the page. Every other block
     * type is sent to the page through sendMsgToWeb.
     */
    public void blockContent(UGCBlockType blockType, String elementId) {
        if (blockType != null && !TextUtils.isEmpty(elementId)) {
            if (blockType == UGCBlockType.SESSION) {
                new MaterialDialog.Builder(activity)
                        .title(LanguageResources.getString(com.library.base.R.string.note))
                        .content(LanguageResources.getString(R.string.ugc_session_block_success))
                        .positiveText(LanguageResources.getString(R.string.back_to_course_homepage))
                        .onPositive((dialog, which) -> {
                            ApiElementGet get = new ApiElementGet();
                            get.element.elementId = elementId;

                            ApiAgent.request(get.buildApiObj(), new ElementGetCallback(UmuWebFragment.this, get));
                        })
                        .show();
                return;
            }
            JsBlockObj jsObj = new JsBlockObj(blockType, elementId);
            callWeb("sendMsgToWeb", jsObj);
        }
    }

    /**
     * Runs the base setup first, then adds the download and media listeners, and registers the
     * bridge handlers last.
     */
    @Override
    protected void initProgressListener() {
        super.initProgressListener();

        webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            if (isAdded()) {
                // The name is taken after the last single quote in Content-Disposition,
                // URL-decoded as UTF-8 and cut to its last path segment, so
                // filename*=UTF-8''a%20b.pdf gives a b.pdf. With no quote, or when nothing usable
                // remains, the MD5 of the URL is used. Downloads are skipped once the fragment is
                // no longer added.
                int id = contentDisposition.lastIndexOf("'");
                String fileName = null;
                if (id != -1) {
                    id += 1;
                    try {
                        fileName = toFileName(URLDecoder.decode(contentDisposition.substring(id), "UTF-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                if (TextUtils.isEmpty(fileName)) {
                    fileName = MD5.getStringMD5(url);
                }
                DownloadHelper.startDownload(activity, url, fileName, userAgent, mimeType);
            }
        });

        webView.setResourceListener(new ResourceListener() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Only one custom view at a time: a second one is dismissed at once through its
                // own callback.
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                customView = view;
                if (videoContainer.getChildCount() > 0) {
                    videoContainer.removeAllViews();
                }
                videoContainer.addView(customView);
                customViewCallback = callback;
                // The web content is hidden while the custom view fills the container. The current
                // orientation is saved so onHideCustomView can restore it.
                webContainer.setVisibility(View.GONE);

                savedOrientation = activity.getRequestedOrientation();
                Fragment f = getParentFragment();
                if (f instanceof UmuWebWithActionBarFragment) {
                    ((UmuWebWithActionBarFragment) f).setFullScreen(true);
                }

                // Inside a magic window the orientation is forced to landscape; otherwise it
                // follows the sensor.
                int requestedOrientation = DisplaySize.isInMagicWindow(activity) ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE :
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR;

                activity.setRequestedOrientation(requestedOrientation);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            @Override
            public void onHideCustomView() {

                // The web content and action bar come back even when no custom view is recorded.
                // Only the orientation and window flags depend on one being shown.
                webContainer.setVisibility(View.VISIBLE);
                Fragment f = getParentFragment();
                if (f instanceof UmuWebWithActionBarFragment) {
                    ((UmuWebWithActionBarFragment) f).setFullScreen(false);
                }

                if (customView == null) {
                    return;
                }
                customView.setVisibility(View.GONE);
                customView = null;

                customViewCallback.onCustomViewHidden();
                activity.setRequestedOrientation(savedOrientation);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }

            @Override
            public View getVideoLoadingProgressView() {
                try {
                    // An empty full-size frame serves as the video loading view, or null if
                    // building it throws.
                    FrameLayout frameLayout = new FrameLayout(activity);
                    frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    return frameLayout;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public void onReceivedTitle(String title) {
                Fragment f = getParentFragment();
                if (f instanceof UmuWebWithActionBarFragment) {
                    ((UmuWebWithActionBarFragment) f).updateToolbarTitle(pageUrl, title);
                }
            }

            /**
             * 选照片
             */
            @Override
            public void onShowFileChooser(ValueCallback<Uri[]> callback, Intent fileChooserParams) {
                // Image-only requests use the Camera/Photos sheet with a single picture. Any other
                // type launches the chooser intent with request code 13, and a failed launch
                // answers the callback with null and clears it.
                if (callback == null || fileChooserParams == null) {
                    return;
                }
                filePathCallback = callback;
                String type = fileChooserParams.getType();
                if ("image/*".equals(type)) {
                    showPhotoSourceDialog(1);
                } else {
                    try {
                        startActivityForResult(fileChooserParams, 13);
                    } catch (Exception e) {
                        e.printStackTrace();
                        filePathCallback.onReceiveValue(null);
                        filePathCallback = null;
                    }
                }
            }

            @Override
            public void onProgressChanged(int newProgress) {
                // Progress below 100 shows the bar at that value; 100 hides it.
                if (newProgress < 100) {
                    progressBar.setProgress(newProgress);
                    progressBar.setVisibility(View.VISIBLE);
                } else {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        registerBridgeHandlers();
    }

    /**
     * 通知网页班级被删除
     *
     * @param classId 班级id
     */
    public void notifyClassDeleted(String classId) {
        JsDeleteClazzObj jsObj = new JsDeleteClazzObj();
        jsObj.setClassId(classId);
        callWeb("sendMsgToWeb", jsObj);
    }

    @Override
    protected boolean goBackIfPossible() {
        // When the parent's action bar is hidden, back only leaves full screen, tells the page,
        // and counts as handled. Otherwise the page is told of Android back when the web view has
        // history, and the base class decides.
        Fragment fragment = getParentFragment();
        if (fragment instanceof UmuWebWithActionBarFragment) {
            UmuWebWithActionBarFragment f = (UmuWebWithActionBarFragment) fragment;
            if (!f.isActionBarVisible()) {
                f.setFullScreen(false);
                notifyAndroidBack();
                return true;
            }
        }

        if (webView.canGoBack()) {
            notifyAndroidBack();
        }
        return super.goBackIfPossible();
    }

    /**
     * true tells the page about a navigation back before the base class navigates.
     */
    public void handleBackWithNotify(boolean flag) {
        if (flag) {
            notifyNavigationBack();
        }
        super.navigateBack();
    }

    @Override
    protected void attachToParent() {
        super.attachToParent();
        // Pages opened from the web view start a custom-navigation web screen targeting boolId,
        // and a non-empty title is fixed on it.
        webView.setOpenPageListener((boolId, classId, title, url) -> {
            UmuWebActivity.Builder builder = new UseCustomNavigationWebActivity.CustomNavigationBuilder(activity, url)
                    .setTargetId(boolId);
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title).setFixTitle(true);
            }
            builder.start();
        });
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    protected void onPageUrlChanged(String newUrl) {
        super.onPageUrlChanged(newUrl);

        // On each new URL the share panel is closed and the parent's report and block state is
        // cleared, so actions from the old page do not carry over.
        dismissBottomShare();

        Fragment f = getParentFragment();
        if (f instanceof UmuWebWithActionBarFragment) {
            ((UmuWebWithActionBarFragment) f).clearReportAndBlock();
        }
    }

    public void setListener(MessageListener listener) {
        this.messageListener = listener;
    }

    public void requestAppShare() {
        // Calls callHandler directly because callWebWithResult drops null payloads. The reply is
        // parsed and shown in the share panel, and unparsable replies are only logged.
        callHandler("appCallShare", null, result -> {
            try {
                JSONObject jObj = new JSONObject(result);
                UmuWebFragment.showShareDialog(activity, jObj);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void initView(View rootView, Bundle bundle) {
        super.initView(rootView, bundle);

        videoContainer = rootView.findViewById(R.id.videoContainer);
        contentLayout = rootView.findViewById(R.id.ll_content);
    }

    public void uploadLocalDocument(LocalDocumentBean localDocument) {
        // Once the upload returns a non-empty URL, one document is sent to the page through
        // receiveFile with success 1, and the upload is then logged. Start, progress and end are
        // not reported to the page.
        LocalDocumentUploader.upload(activity, localDocument, new UploadCallback<String>() {
            @Override
            public void onStart(String id, String name) {
            }

            @Override
            public void onProgress(String id, String name, int progress, long size) {
            }

            @Override
            public void onSuccess(String id, String url, String name) {

                if (!TextUtils.isEmpty(url)) {
                    JsFileObj js = new JsFileObj();
                    JsFileDocumentObj document = new JsFileDocumentObj();
                    document.fileName = localDocument.getName();
                    document.id = localDocument.resourceId;
                    document.url = url;

                    List<JsFileDocumentObj> fileArr = new ArrayList<>();
                    fileArr.add(document);
                    js.success = 1;
                    js.fileArr = fileArr;

                    callWeb("receiveFile", js);

                    ResourceLog.logAction1(ResourceLog.ResourceLogType.H5DocumentUpload,
                            2, localDocument.resourceId, url);
                }
            }

            @Override
            public void end() {
            }
        });
    }

    /**
     * Returns false without starting anything for null or empty paths or when no Teacher instance
     * exists, so callers fall back to cancelPhotoSelect. Each path becomes one upload object. URLs
     * collect in imgUrlArr and go to receivePhoto as a whole when the upload completes, and an
     * error toast also cancels the selection.
     */
    public boolean uploadPhotos(List<String> paths) {
        if (paths == null || paths.isEmpty() || Teacher.newInstance() == null) {
            return false;
        }
        final List<String> imgUrlArr = new ArrayList<>();
        final ArrayList<UploadObj> uploadObjArr = new ArrayList<>();
        for (String path : paths) {
            uploadObjArr.add(new FileTypeUploadObj(1, path, TeacherConfig.getTeacherId()));
        }
        ProgressUploadListener uploadListener = new ProgressUploadListener(activity) {
            @Override
            public void showErrorToast(String msg) {
                ToastUtil.showText(LanguageResources.getString(com.library.base.R.string.Upload_failed));
                cancelPhotoSelect();
            }

            @Override
            public void onSuccess(UploadObj uploadObj, String filePath, String resourcePath, ResourceObj resourceObj) {

                if (!TextUtils.isEmpty(resourcePath)) {
                    // Only items with a resource path add a URL, so the list sent can be shorter
                    // than paths.
                    imgUrlArr.add(SourceServiceFactory.create().buildUrl(resourcePath));
                }
            }

            @Override
            public void onUploadComplete(String resourceId) {
                JsObj jObj = new JsObj();
                jObj.success = 1;
                jObj.imgArr = imgUrlArr;
                callWeb("receivePhoto", jObj);
            }
        };
        SourceServiceFactory.create().upload(uploadObjArr, uploadListener);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Crop results arrive under 203. A successful crop answers a waiting web chooser with the
        // file, or is uploaded when none waits. Any miss along the way, such as a cancelled crop
        // or a failed upload start, ends in cancelPhotoSelect.
        if (requestCode == 203) {
            CropImageView.CropResult resultData = CropImage.getActivityResult(data);
            if (resultCode == Activity.RESULT_OK && resultData != null) {
                Uri uri = resultData.getUri();
                if (uri != null) {
                    String path = uri.getPath();
                    if (filePathCallback != null) {
                        Uri[] results = new Uri[]{Uri.fromFile(new File(path))};
                        filePathCallback.onReceiveValue(results);
                        filePathCallback = null;
                        return;
                    } else {
                        List<String> paths = new ArrayList<>();
                        paths.add(path);
                        if (uploadPhotos(paths)) {
                            return;
                        }
                    }
                }
            }
            cancelPhotoSelect();
            return;
        }
        switch (requestCode) {
            // A camera shot is not delivered directly: its path is sent to startCrop, and a
            // missing path cancels the selection.
            case PhotoSelectRequestCode.REQUEST_CODE_CAMERA:
                if (data != null) {
                    String path = data.getStringExtra("SYSTEM_CAMERA_IMAGE");
                    if (!TextUtils.isEmpty(path)) {
                        Uri uri = Uri.fromFile(new File(path));
                        startCrop(uri);
                        return;
                    }
                }
                cancelPhotoSelect();
                break;

            // Only the first path goes to a waiting web chooser, while uploadPhotos gets the whole
            // list when no chooser waits.
            case PhotoSelectRequestCode.REQUEST_CODE_PHOTO:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    ArrayList<String> paths = data.getStringArrayListExtra(PhotoChooseActivity.RESULT_IMG_URLS_KEY);
                    if (paths != null && !paths.isEmpty()) {
                        String path = paths.get(0);
                        if (!TextUtils.isEmpty(path)) {
                            if (filePathCallback != null) {
                                Uri[] results = new Uri[]{Uri.fromFile(new File(path))};
                                filePathCallback.onReceiveValue(results);
                                filePathCallback = null;
                                return;
                            } else if (uploadPhotos(paths)) {
                                return;
                            }
                        }
                    }
                }
                cancelPhotoSelect();
                break;

            case PhotoSelectRequestCode.REQUEST_CODE_FILE:
                // 处理本地文件选择结果
                if (data != null) {
                    LocalDocumentBean localDocument = (LocalDocumentBean) data.getSerializableExtra(
                            "request_local_select_document_data"
                    );
                    uploadLocalDocument(localDocument);
                }
                break;

            // Result of the chooser intent from onShowFileChooser. A parse error answers null, and
            // the callback is cleared in both cases.
            case 13:
                if (filePathCallback != null) {
                    try {
                        Uri[] results = WebViewUtils.parseFileChooserResult(webView.getFileChooserParams(), resultCode, data);
                        filePathCallback.onReceiveValue(results);
                    } catch (Exception e) {
                        e.printStackTrace();
                        filePathCallback.onReceiveValue(null);
                    }
                    filePathCallback = null;
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops any running privacy-approval request and releases the meeting service before the
        // base teardown.
        cancelLoginRequest();
        if (meetingService != null) {
            meetingService.release();
        }
        super.onDestroy();
    }
}
