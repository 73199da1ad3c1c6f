/*
 * Opens a class share page in an in-app web view, building the page URL from the share fields.
 * Share type 2 shares a picture. If picUrl is still empty, it saves the bitmap on a background
 * thread and uploads the file from the UI thread. It then stores the resulting resource path in
 * picUrl and calls share() again, which now takes the URL branch. Other share types put type name,
 * share id, title, object type and banner into the URL. The progress helpers act only when the
 * activity is a BaseActivity.
 */
package app.share3;

import android.text.TextUtils;

import app.resource.LanguageResources;
import app.source.auth.SourceServiceFactory;

import com.library.base.BaseActivity;
import com.library.base.XApplication;
import com.library.util.FileUtils;
import com.library.util.Res;
import com.library.util.StableUrl;
import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuSecondWebActivity;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.business.source.upload.FileTypeUploadObj;
import com.melsanor.constants.AppCachePaths;
import com.melsanor.support.upload.util.bucket.ResourceObj;
import com.melsanor.support.upload.util.bucket.UploadListener;
import com.melsanor.support.upload.util.bucket.UploadObj;
import com.melsanor.util.ActivityUtil;
import com.melsanor.util.AppFileUtil;

public class ShareClazzAction extends ShareAction {
    /**
     * Used as obj_type instead of objType when targetType is 112, and it also chooses the
     * parameter name for the banner.
     */
    @Res.HomeworkType
    private int homeworkType;

    public ShareClazzAction setHomeworkType(@Res.HomeworkType int homeworkType) {
        this.homeworkType = homeworkType;
        return this;
    }

    @Override
    public void share() {
        // Every link starts from the class share URL with share_type set to the encoded
        // targetType. The branches below only add parameters to it.
        String shareUrl = AppCachePaths.appendUrlParam(StableUrl.getClazzShareUrl(), "share_type", ActivityUtil.urlEncode(String.valueOf(targetType)));
        String url;
        if (shareType == 2) {
            // This check ends the save-and-upload cycle: after a successful upload picUrl is set,
            // so the second share() call skips this branch and builds the link.
            if (TextUtils.isEmpty(picUrl)) {
                // 没有图片链接时，先保存并上传图片，上传完成后再次分享
                showProgress();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The file path is created on the background thread, together with the
                        // save.
                        String path = AppFileUtil.newPictureFilePath(activity);
                        FileUtils.savePic(bitmap, path, new FileUtils.HandlerCallback() {
                            @Override
                            public void onFailure() {
                                // A failed save only hides the progress bar. No page opens and no
                                // callback is told.
                                hideProgress();
                            }

                            @Override
                            public void onSuccess() {
                                // The upload is started from the UI thread once the file has been
                                // written.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        FileTypeUploadObj obj = new FileTypeUploadObj(1, path, AppCachePaths.getTeacherId());
                                        obj.uploadListener = new UploadListener() {
                                            @Override
                                            public void onUploadSuccess(String resourceId, String cloudPath) {
                                                // picUrl is taken from the upload object's resource
                                                // path, not from the callback arguments. Setting it
                                                // before share() is what lets the second call add
                                                // pic_url.
                                                picUrl = obj.getRequestUploadObj().getResourcePath();
                                                share();
                                            }

                                            @Override
                                            public void onUploadBegin(int stage, String filePath, long fileSize) {

                                            }

                                            @Override
                                            public void onUploadFailed(int stage, String code, String message) {
                                                hideProgress();
                                            }

                                            @Override
                                            public void onSuccess(UploadObj uploadObj, String filePath, String resourcePath, ResourceObj resourceObj) {
                                            }

                                            @Override
                                            public void onUploadProgress(int stage, String filePath, int percent) {

                                            }

                                            @Override
                                            public void onFinish() {
                                                // onFinish hides the progress bar on both the
                                                // success and the failure path.
                                                hideProgress();
                                            }
                                        };
                                        // The upload service decides which listener methods fire.
                                        // The page opens only if onUploadSuccess is called.
                                        SourceServiceFactory.create().upload(obj);
                                    }
                                });
                            }
                        });
                    }
                }).start();
                // Returns right away; the page is opened later from the upload callback, or not at
                // all if saving or uploading fails.
                return;
            }
            // For share type 2 the link carries only share_type and pic_url.
            url = AppCachePaths.appendUrlParam(shareUrl, "pic_url", ActivityUtil.urlEncode(picUrl));
        } else {
            url = shareUrl;
            if (!TextUtils.isEmpty(typeName)) {
                url = AppCachePaths.appendUrlParam(url, "type_name", ActivityUtil.urlEncode(typeName));
            }
            // share_id and obj_title are always added, even when they are null or empty.
            url = AppCachePaths.appendUrlParam(url, "share_id", ActivityUtil.urlEncode(shareId));
            url = AppCachePaths.appendUrlParam(url, "obj_title", ActivityUtil.urlEncode(objTitle));
            // Target type 112 sends homeworkType as obj_type; any other target type sends objType.
            if (targetType == 112) {
                url = AppCachePaths.appendUrlParam(url, "obj_type", ActivityUtil.urlEncode(String.valueOf(homeworkType)));
            } else {
                url = AppCachePaths.appendUrlParam(url, "obj_type", ActivityUtil.urlEncode(String.valueOf(objType)));
            }
            if (!TextUtils.isEmpty(bannerUrl)) {
                String encodedBanner = ActivityUtil.urlEncode(bannerUrl);
                if (targetType == 112) {
                    // For target type 112, the banner goes in as obj_user_avatar unless
                    // homeworkType is 7 or 11. Those two, like every other target type, use
                    // obj_banner.
                    if (homeworkType != 7 && homeworkType != 11) {
                        url = AppCachePaths.appendUrlParam(url, "obj_user_avatar", encodedBanner);
                    } else {
                        url = AppCachePaths.appendUrlParam(url, "obj_banner", encodedBanner);
                    }
                } else {
                    url = AppCachePaths.appendUrlParam(url, "obj_banner", encodedBanner);
                }
            }
        }
        // Sharing is turned off on the page that opens, so it cannot start another share from
        // there.
        UmuWebActivity.Builder builder = new UmuSecondWebActivity.UmuSecondWebBuilder(activity, url)
                .setCanShare(false);
        // A fixed title is set only when the top activity is not already a UmuWebActivity;
        // otherwise no title is given to the builder.
        if (!(XApplication.getInstance().getTopActivity() instanceof UmuWebActivity)) {
            builder.setTitle(LanguageResources.getString(R.string.share_clazz)).setFixTitle(true);
        }
        builder.start();
    }

    public void hideProgress() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideProgressBar();
        }
    }

    public void showProgress() {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressBar();
        }
    }
}
