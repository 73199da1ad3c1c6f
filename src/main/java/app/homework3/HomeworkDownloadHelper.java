/*
 * Static helpers behind a homework item's actions: saving its video, sharing it, and showing its
 * report and scoring dialogs. A download first asks for album access. It then uses a download URL
 * already on the bean or asks the server for one, and streams the file to a path built from the
 * student name, title and submit time. While streaming it updates the activity's progress dialog
 * and starts a media scan when done. A fetched URL is written back to the bean, and scoring
 * results are written into the same bean and posted on EventBus.
 */
package app.homework3;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.bridge.DownloadManager;
import app.density.ScreenUtil;
import app.holder.HomeworkScoreEvent;
import app.image3.ImageUrlHelper;
import app.media4.DateTimeUtil;
import app.net.JsonResponseCallback;
import app.product.PlaceholderUtil;
import app.resource.LanguageResources;
import app.share3.ShareClazzAction;
import app.share3.ShareQrCodeAction;
import app.source.auth.SourceServiceFactory;

import com.library.base.BaseActivity;
import com.library.util.FileUtils;
import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.bean.homework.HomeworkItemBean;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.http.HttpRequestData;
import com.melsanor.util.ActivityUtil;
import com.melsanor.util.AppFileUtil;

import homework4.GestureAiReportDialog;
import homework4.HomeworkAiReportDialog;
import homework4.ScoreSubmitDialog;

import java.io.File;

import org.json.JSONObject;

import storage.FileRecord;

import progress.ProgressBarHost;

import app.sharedialog.ShareDialog;

public class HomeworkDownloadHelper {

    /**
     * 请求权限并下载视频
     */
    public static void downloadWithPermission(Activity activity, HomeworkItemBean bean) {
        // requestDownload runs only inside the callback given to requestAlbumAccess, so nothing is
        // fetched or written until that helper calls back.
        ActivityUtil.requestAlbumAccess(activity, false, () -> requestDownload(activity, bean));
    }

    /**
     * 请求下载视频（先校验状态再下载）
     */
    private static void requestDownload(Activity activity, HomeworkItemBean bean) {
        if (bean == null) {
            return;
        }

        // 如果已有下载链接，直接下载
        if (!TextUtils.isEmpty(bean.download_url)) {
            saveVideoToLocal(activity, bean);
            return;
        }

        // 请求下载状态
        HttpRequestData.downloadStudentHomework(bean.homework_id, new JsonResponseCallback() {
            @Override
            public void sendSuccess(boolean state, String code, String result) {
                try {
                    JSONObject data = new JSONObject(result);
                    // download_status goes through NumberUtil.parseInt whatever its JSON type.
                    // Status 1 shows a toast naming the homework, 2 with a non-empty download_url
                    // saves the file, and 3 shows a toast with the website URL. Any other value
                    // does nothing.
                    int status = NumberUtil.parseInt(data.opt("download_status"));

                    if (status == 1) {
                        ToastUtil.showText(LanguageResources.getFormattedString(R.string.toast_download_homework_single, bean.getName()));
                    } else if (status == 2) {
                        String downloadUrl = data.optString("download_url");
                        String fileName = data.optString("file_name");
                        if (!TextUtils.isEmpty(downloadUrl)) {
                            // Keeping the URL on the bean lets a later request for the same item
                            // skip the server call; an empty file_name leaves the bean's existing
                            // name.
                            bean.download_url = downloadUrl;
                            if (!TextUtils.isEmpty(fileName)) {
                                bean.fileName = fileName;
                            }
                            saveVideoToLocal(activity, bean);
                        }
                    } else if (status == 3) {
                        String url = SessionDisplayHelper.getWebsiteUrl();
                        ToastUtil.showText(LanguageResources.getFormattedString(R.string.toast_download_homework_single_has, bean.getName(), url));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void sendFailure(boolean state, String code, String data, String errMsg) {
            }

            @Override
            public void onStart() {
                // The progress bar appears only for activities implementing ProgressBarHost, and
                // onEnd hides it by the same check.
                if (activity instanceof ProgressBarHost) {
                    ((ProgressBarHost) activity).showProgressBar();
                }
            }

            @Override
            public void onEnd() {
                if (activity instanceof ProgressBarHost) {
                    ((ProgressBarHost) activity).hideProgressBar();
                }
            }
        });
    }

    /**
     * 保存视频到本地
     */
    private static void saveVideoToLocal(Activity activity, HomeworkItemBean bean) {
        String downloadUrl = bean.download_url;
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        // The path depends only on the bean, so an existing file there counts as already saved:
        // the saved toast is shown and no download starts.
        String filePath = buildVideoFilePath(activity, bean);

        if (new File(filePath).exists()) {
            ToastUtil.showText(LanguageResources.getString(R.string.video_save));
            return;
        }

        // Only a BaseActivity gets the progress dialog, opened at 0 percent and updated from
        // fileUpdate.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressDialog();
            ((BaseActivity) activity).getProgressDialog().setContent(LanguageResources.getFormattedString(R.string.saving, 0));
        }

        SourceServiceFactory.getInstance().downloadFile(downloadUrl, filePath, new DownloadManager.DownloadCallback<FileRecord>() {
            @Override
            public void fileUpdate(String path, long current, long total) {
                // current >= total marks completion, so the dialog closes, the toast shows and the
                // file is scanned; a total of 0 with current 0 also lands here. Otherwise the
                // percent is current/total*100 truncated, so 3,500,000 of 10,000,000 bytes gives
                // 35.
                if (current >= total) {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).hideProgressDialog();
                    }
                    ToastUtil.showText(LanguageResources.getString(R.string.video_save));
                    // The rebuilt path equals filePath as long as the bean's name, title and
                    // submit_ts are unchanged since the download began.
                    ActivityUtil.notifyMediaScan(activity, buildVideoFilePath(activity, bean));
                } else {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).getProgressDialog().setContent(
                                LanguageResources.getFormattedString(R.string.saving, (int) (current * 1.0f / total * 100)));
                    }
                }
            }

            @Override
            public void onDownFail(FileRecord record) {
            }

            @Override
            public void onDownloadSuccess(FileRecord record) {
            }

            @Override
            public DownloadManager.DownloadVisitor injectVisitor() {
                return null;
            }
        });
    }

    @NonNull
    private static String buildVideoFilePath(Activity activity, HomeworkItemBean bean) {
        // submit_ts is taken as seconds and multiplied by 1000 for the formatter. Name Ann, title
        // Essay gives the video store dir, then Ann_Essay_, the formatted time and .mp4, with each
        // text part passed through FileUtils.toSafeFileName.
        return AppFileUtil.getVideoStoreDir(activity) + File.separator + FileUtils.toSafeFileName(bean.getName()) + "_" + FileUtils.toSafeFileName(bean.homework_title)
                + "_" + DateTimeUtil.formatFileTimestamp(NumberUtil.parseLong(bean.submit_ts) * 1000) + ".mp4";
    }

    /**
     * 分享作业
     */
    public static void shareHomework(Activity activity, String shareUrl, HomeworkItemBean bean) {
        // A missing bean or share URL shows no dialog.
        if (bean == null || TextUtils.isEmpty(shareUrl)) {
            return;
        }

        String title = LanguageResources.getFormattedString(R.string.share_title_single_homework, bean.getName(), shareUrl);
        String describe = PlaceholderUtil.replaceAppName(activity, LanguageResources.getString(R.string.share_content_single_homework));
        int type = NumberUtil.parseInt(bean.homework_type);

        // 图片
        String picUrl = bean.getAvatar();
        // Homework types 7 and 11 share cover_img_url instead of the avatar; the image is sized to
        // the screen width and the thumbnail to width 100.
        if (type == 7 || type == 11) {
            picUrl = bean.cover_img_url;
        }

        // The link set on the dialog is bean.share_url, while the shareUrl argument goes into the
        // title and the QR icon.
        new ShareDialog.Builder(activity)
                .setShareEnabled(true)
                .setShareType(112)
                .setShareId(bean.homework_id)
                .setTitle(title)
                .setDescription(describe)
                .setShareUrl(bean.share_url)
                .setImageUrl(ImageUrlHelper.appendWidth(picUrl, ScreenUtil.getScreenWidth(activity)))
                .setThumbnailUrl(ImageUrlHelper.appendWidth(picUrl, 100))
                .setSourcePage(16)
                .setOnActionListener((dialog1, shareType, ext) -> {
                    // Action 10 hands the homework type to its ShareClazzAction. Action 4 gives
                    // the QR action the qrc_url as description, the share URL as icon and a
                    // by-name author line. Each cast relies on ext matching that action type.
                    switch (shareType) {
                        case 10:
                            ShareClazzAction action = (ShareClazzAction) ext;
                            action.setHomeworkType(type);
                            break;

                        case 4:
                            ShareQrCodeAction qrAction = (ShareQrCodeAction) ext;
                            qrAction.setDescription(bean.qrc_url);
                            qrAction.setIcon(shareUrl);
                            qrAction.setAuthor(LanguageResources.getFormattedString(R.string.somebody_homework, bean.getName()));
                            break;
                    }
                    return false;
                }).show();
    }


    public static void showHomeworkDialog(Activity activity, final boolean isTeacher, HomeworkItemBean bean, ElementSetupBean elementAttribute) {
        if (bean == null || elementAttribute == null) {
            return;
        }

        // homeworkType 5 picks the gesture report dialog and any other value the general one; both
        // open scoring through evaluateHomework.
        if (NumberUtil.parseInt(elementAttribute.homeworkType) == 5) {
            GestureAiReportDialog dialog = new GestureAiReportDialog(activity);
            dialog.setListener(() -> evaluateHomework(activity, bean));
            dialog.showGestureReport(bean, isTeacher, elementAttribute);
        } else {
            HomeworkAiReportDialog dialog = new HomeworkAiReportDialog(activity);
            dialog.setListener(() -> evaluateHomework(activity, bean));
            dialog.showHomework(bean, isTeacher, elementAttribute);
        }
    }

    private static void evaluateHomework(Activity activity, HomeworkItemBean bean) {
        ScoreSubmitDialog dialog = new ScoreSubmitDialog(activity, bean.homework_id, bean.isPractice);
        // On submit the bean takes the score, isScore is set only for a score above 0, and
        // hasScoreOrComment is always set.
        dialog.setListener((appendData, score, comment) -> {
            if (bean != null) {
                bean.setScore(String.valueOf(score));
                bean.setIsScore(score > 0);
                bean.setHasScoreOrComment(true);
                // An event goes out only for a positive score, so a zero score with a comment
                // updates the bean without notifying subscribers.
                if (score > 0) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new HomeworkScoreEvent(false, bean.homework_id, String.valueOf(score), comment));
                }
            }
        });
        dialog.showWithUrl(bean.eval_url, bean.homework_id);
    }


}
