/*
 * Hosts the Flutter micro-course recording page and answers its channel calls. handleIntent builds
 * a TinyRecordBean from the intent's AudioCreateIntentBundle, and getUrlParams hands it to the
 * page as its start parameters. The page then calls handleRequest to save the course, open the
 * slide picker or delete a slide. Picker results come back through onActivityResult, which answers
 * the stored response and updates the course's images and description. Saving does file work on a
 * background thread: it writes texts and segments, rebuilds actions and merges segment files into
 * one audio file, then moves on to the next screen from the UI thread.
 */
package com.melsanor.flutter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.library.base.R;
import com.library.util.FileBaseHandlerHelper;
import com.library.util.NumberUtil;
import com.melsanor.activity.session.normal.show.homework.student.submit.bean.LimitParameterBean;
import com.melsanor.activity.session.tiny.edit.SessionCreateAudioPhotoActivity;
import com.melsanor.activity.session.tiny.edit.util.AudioCreateIntentBundle;
import com.melsanor.business.common.activity.FlutterDefaultLifeRecycleProxyActivity;
import com.melsanor.business.common.flutter.bean.ImageBean;
import com.melsanor.business.common.flutter.bean.ImageListBean;
import com.melsanor.business.common.flutter.bean.tiny.TinyAudioBean;
import com.melsanor.business.common.flutter.bean.tiny.TinyDataBean;
import com.melsanor.business.common.flutter.bean.tiny.TinyPhotoBean;
import com.melsanor.business.common.flutter.bean.tiny.TinyRecordActionBean;
import com.melsanor.business.common.flutter.bean.tiny.TinyRecordBean;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.ElementCacheHelper;
import com.melsanor.dao.TinyCourse;
import com.melsanor.flutter.channel.model.RequestData;
import com.melsanor.model.TinyCourseImageUrl;
import com.melsanor.model.TinyRecordAction;
import com.melsanor.support.media.UMULog;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.MapValueUtil;

import flutter.bridge.TinyFileStore;

import app.density.ScreenUtil;

import app.dialog3.DialogHelper;

import channel.FlutterResponse;

import app.holder.AiAudioRetryEvent;

import app.image3.ImageUrlHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import app.orientation.OrientationLocker;

import progressdialog.ProgressDialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.resource.LanguageResources;

import app.timeformat.TimeFormatter;

/**
 * 微课录音页面
 */
public class TinyRecordingActivity extends FlutterDefaultLifeRecycleProxyActivity {

    /**
     * Created in onCreate and unregistered in onDestroy; a separate object is what receives
     * EventBus events, not the activity itself.
     */
    private ActivityEventSubscriber eventSubscriber;

    /**
     * Set in handleIntent from the "bundle" extra and may be null; saveCourse and clearSpareAudio
     * read it and its tinyCourse without a null check.
     */
    private AudioCreateIntentBundle intentBundle;
    /**
     * The same object as intentBundle.tinyCourse unless that was null, in which case it is a new
     * course held only here; it stays null when the bundle is missing.
     */
    private TinyCourse tinyCourse;

    /**
     * Kept from an "addAudioSlides" request and answered only later in notifyImagesSelected, after
     * the picker returns; cleared in onDestroy.
     */
    private FlutterResponse imageCallback;

    /**
     * Created in onCreate; shown for the whole save, and onBackPressed ignores back while it is
     * showing.
     */
    private ProgressDialogHelper loadingView;

    //  Home work 录音限时
    public LimitParameterBean limitParameter;
    /**
     * Built in handleIntent and turned into the page's start parameters by getUrlParams.
     */
    private TinyRecordBean recordBean;

    // 清理制定的备用音频文件
    private void clearSpareAudio() {
        // With no spare file recorded there is nothing to delete, and the field stays empty.
        if (TextUtils.isEmpty(intentBundle.tinyCourse.spareAudioUrl)) {
            return;
        }

        File file = new File(intentBundle.tinyCourse.spareAudioUrl);
        if (file.exists()) {
            file.delete();
        }
        // Clearing the field makes the later isEmpty check in saveCourse true, so the segments are
        // merged again on every save.
        intentBundle.tinyCourse.spareAudioUrl = null;
    }

    @Override
    public boolean handleRequest(RequestData req, FlutterResponse res) {
        // The base class gets each request first, and only methods it leaves unhandled reach the
        // switch.
        if (super.handleRequest(req, res)) {
            return true;
        }
        switch (req.method) {
            case "saveMicroCourse": {
                TinyDataBean tinyDataBean = new TinyDataBean();
                // The raw argument map is parsed into TinyDataBean before anything is saved.
                tinyDataBean.parsingMap(req.args);
                saveCourse(tinyDataBean);

                break;
            }
            case "addAudioSlides": {
                // The response is not answered here; onActivityResult answers it once the picker
                // returns at least one image.
                imageCallback = res;
                boolean deletable = MapValueUtil.getBoolean(req.args, "deletable");
                launchAudioPhotoPicker(deletable);
                break;
            }
            case "deleteAudioSlide": {
                // The path may be in any of the forms Flutter was given for an image, so
                // removeTinyImage tries each form.
                String path = (String) req.args.get("path");
                removeTinyImage(path);
                break;
            }
            default:
                // Returning false reports the method as unhandled to the caller.
                return false;
        }
        return true;
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
        super.handleIntent(intent);
        // Without this extra, recordBean is still created but has no audio or photo beans and
        // isHomework is left at its default.
        intentBundle = intent.getParcelableExtra("bundle");

        recordBean = new TinyRecordBean();
        if (intentBundle != null) {
            // Reuses the bundle's course when present, so later edits reach
            // intentBundle.tinyCourse as well.
            if ((tinyCourse = intentBundle.tinyCourse) == null) {
                tinyCourse = new TinyCourse();
            }

            TinyPhotoBean tinyPhotoBean = new TinyPhotoBean();
            tinyPhotoBean.imageListBean = new ImageListBean();
            if (tinyCourse.tinyImgUrls != null) {
                for (TinyCourseImageUrl u : tinyCourse.tinyImgUrls) {
                    tinyPhotoBean.imageListBean.add(u.toImageBean(this));
                }
            }

            boolean isHomework = intentBundle.isHomework;
            limitParameter = intentBundle.limitParameterBean;

            // The config default applies unless the limit bean gives a positive maxTimeLimit,
            // which is parsed and used instead.
            int maxTime = TeacherConfig.getHomeworkVoiceDurationMillis();
            if (limitParameter != null && limitParameter.maxTimeLimit > 0) {
                maxTime = NumberUtil.parseInt(limitParameter.maxTimeLimit);
            }

            TinyAudioBean tinyAudioBean = new TinyAudioBean();
            // Non-homework recording always uses the micro-course duration; for example a homework
            // bundle with maxTimeLimit 0 gets the config homework duration.
            tinyAudioBean.maxTime = !isHomework ? TeacherConfig.getWeikeDurationMillis() :  maxTime;
            recordBean.tinyAudioBean = tinyAudioBean;
            recordBean.tinyPhotoBean = tinyPhotoBean;
            recordBean.isHomework = isHomework;
        }

    }

    @Override
    public String getUrl() {
        // Route string that selects the Flutter page shown by this activity.
        return "umu://miniCourse/edit";
    }

    @Override
    public Map<String, Object> getUrlParams() {
        // recordBean is null only before handleIntent has run.
        if (recordBean != null) {
            return recordBean.resultMap();
        }
        return null;
    }

    public void launchAudioPhotoPicker(boolean deletable) {
        ArrayList<String> paths = new ArrayList<>();
        if (tinyCourse.tinyImgUrls != null) {
            for (TinyCourseImageUrl u : tinyCourse.tinyImgUrls) {
                String path = u.getDisplayUrl(this);
                path = path.substring(path.startsWith("file://") ? 7 : 0);
                paths.add(path);
            }
        }
        // Request code 100 is the one onActivityResult accepts.
        ActivityNavigator.openAudioPhoto(this, intentBundle, deletable, paths, 100);
    }

    public void removeTinyImage(final String path) {
        if (TextUtils.isEmpty(path) || tinyCourse.tinyImgUrls == null) {
            return;
        }
        // Screen width rebuilds the thumbnail URL form that may have been shown to Flutter, so it
        // can be matched.
        int width = ScreenUtil.getScreenWidth(this);
        for (TinyCourseImageUrl u : tinyCourse.tinyImgUrls) {
            if (path.equals(u.getLocalFlutterPath(this))
                    || path.equals(u.localImgUrl)
                    || path.equals(u.imageUrl)
                    || path.equals(ImageUrlHelper.appendWidth(u.thumbnail, width))) {
                // Returning right after removal ends the loop before it touches the changed list,
                // and only the first matching image is removed.
                tinyCourse.tinyImgUrls.remove(u);
                return;
            }
        }
    }

    public void saveCourse(final TinyDataBean tinyBean) {
        if (tinyBean == null) {
            return;
        }
        // Homework audio shorter than timeLimit is refused with a dialog; for example timeLimit
        // 60000 and duration 45000 shows the dialog and nothing is saved.
        if (recordBean != null && recordBean.isHomework && limitParameter != null &&
                NumberUtil.parseLong(tinyBean.audio.duration) < NumberUtil.parseLong(limitParameter.timeLimit)) {
            String title = LanguageResources.getString(R.string.note);
            String msg = LanguageResources.getFormattedString(com.melsanor.R.string.homework_limit_feedback_tiny,
                    TimeFormatter.formatLeftTime(NumberUtil.parseLong(limitParameter.timeLimit)));
            String btnText = LanguageResources.getString(com.melsanor.R.string.iknow);
            DialogHelper.showMessageDialog(this, title, msg, btnText);
            return;
        }

        // Shown before the thread starts and hidden only at the end of the UI-thread step.
        loadingView.showProgressBar();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Both stores return a path, which is recorded on the course so later screens can
                // find the saved data.
                intentBundle.tinyCourse.textPath = TinyFileStore.saveTexts(TinyRecordingActivity.this,
                        intentBundle.elementId, tinyBean);
                intentBundle.tinyCourse.segmentPath = TinyFileStore.saveSegments(TinyRecordingActivity.this,
                        intentBundle.elementId, tinyBean);
                // Actions are rebuilt from scratch on each save and replace any earlier list.
                intentBundle.tinyCourse.actions = new ArrayList<>();
                if (tinyBean.imageActionBeans != null) {
                    for (TinyRecordActionBean ab : tinyBean.imageActionBeans) {
                        TinyRecordAction action = new TinyRecordAction();
                        action.id = ab.id;
                        action.a = ab.a;
                        action.t = ab.t;
                        action.idx = ab.idx;

                        intentBundle.tinyCourse.actions.add(action);
                    }
                }

                // 1、清除录音音频备用文件
                clearSpareAudio();

                // 2、将录音分段文件合并到备用的路径中
                if (TextUtils.isEmpty(intentBundle.tinyCourse.spareAudioUrl)) {
                    // Segment paths collected in merge order; stays empty when the directory is
                    // missing.
                    ArrayList<String> list = new ArrayList<>();
                    // The first eight characters of the audio path are dropped; the rest is used
                    // as the segment directory, and file names are appended to it without a
                    // separator, so it has to end with one.
                    String path = tinyBean.audio.path.substring(8);
                    File file = new File(path);
                    if (file.exists() && file.isDirectory()) {
                        List<String> listFile = Arrays.asList(file.list());
                        // Segment files are ordered by the integer between the first and last "_"
                        // so the merge keeps recording order. A name that does not parse logs the
                        // exception and leaves its key at 0, so it compares equal to every other
                        // unparsed name.
                        Collections.sort(listFile, new Comparator<String>() {
                            @Override
                            public int compare(String a, String b) {
                                int indexA = 0;
                                int indexB = 0;
                                try {
                                    // For a name like "seg_3_x.pcm" the text between the first and
                                    // last underscore is "3", which is the sort key.
                                    indexA = Integer.parseInt(a.substring(a.indexOf("_") + 1, a.lastIndexOf("_")));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    indexB = Integer.parseInt(b.substring(b.indexOf("_") + 1, b.lastIndexOf("_")));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (indexA == indexB) {
                                    return 0;
                                } else if (indexA > indexB) {
                                    return 1;
                                } else {
                                    return -1;
                                }
                            }
                        });
                        for (String fileName : listFile) {
                            // Homework keeps only .mp3 segments and other recordings only .pcm
                            // segments; any other file in the directory is skipped.
                            if (intentBundle.isHomework) {
                                if (!fileName.endsWith(".mp3")) {
                                    continue;
                                }
                            } else {
                                if (!fileName.endsWith(".pcm")) {
                                    continue;
                                }
                            }
                            String filePath = path + fileName;
                            File segmentFile = new File(filePath);
                            if (segmentFile.exists() && segmentFile.isFile()) {
                                list.add(filePath);
                            }
                        }
                    }

                    // The merged file goes to the store's record path for this element, chosen by
                    // isHomework.
                    String output = TinyFileStore.getRecordPath(TinyRecordingActivity.this,
                            intentBundle.elementId, intentBundle.isHomework);
                    FileBaseHandlerHelper.merge(list, output);
                    // Recording the output as the spare file lets the next screen use the merged
                    // audio.
                    intentBundle.tinyCourse.spareAudioUrl = output;
                }

                // Duration is copied from the recording as a string.
                int duration = tinyBean.audio.duration;
                intentBundle.tinyCourse.audioDuration = String.valueOf(duration);
                // Navigation, caching and hiding the dialog must run on the UI thread, so they are
                // posted back after the file work ends.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (intentBundle.isHomework) {
                            UMULog.d("FlutterTinyRecordingActivity", "UIHelper.goHomeworkAudioSegmentCreate");
                            // Homework goes to the audio session screen and is cached as homework;
                            // other recordings go to the background-music screen and are cached as
                            // an element.
                            ActivityNavigator.routeAudioSession(TinyRecordingActivity.this, intentBundle);
                            ElementCacheHelper.saveTinyHomework(intentBundle.tinyCourse);
                        } else {
                            UMULog.d("FlutterTinyRecordingActivity", " UIHelper.goFlutterTinyPreviewActivity");
                            ActivityNavigator.openBgmActivity(TinyRecordingActivity.this, intentBundle);
                            ElementCacheHelper.saveTinyElement(intentBundle.tinyCourse);
                        }
                        // Hiding the dialog here lets back presses through again.
                        loadingView.hideProgressBar();
                    }
                });
            }
        }).start();
    }

    public void notifyImagesSelected(List<ImageBean> list) {
        if (null != imageCallback) {
            ImageListBean bean = new ImageListBean(list);
            // Sends the chosen images to Flutter as the answer to the earlier "addAudioSlides"
            // call.
            imageCallback.success(bean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful picker result for request code 100 with data is handled.
        if (data != null && requestCode == 100 && resultCode == RESULT_OK) {
            ArrayList<TinyCourseImageUrl> list = data.getParcelableArrayListExtra(SessionCreateAudioPhotoActivity.RESULT_IMG_URLS);
            if (list != null && !list.isEmpty()) {
                List<ImageBean> images = new ArrayList<>();
                for (TinyCourseImageUrl u : list) {
                    images.add(u.toImageBean(this));
                }
                notifyImagesSelected(images);
            }
            // Assigned even when the result is null or empty, so such a result also replaces the
            // course's image list.
            tinyCourse.tinyImgUrls = list;

            // Picker descriptions are joined with blank lines: ["A", "B"] becomes "A\r\n\r\nB".
            StringBuilder descriptions = new StringBuilder();
            ArrayList<String> describeList = data.getStringArrayListExtra(SessionCreateAudioPhotoActivity.RESULT_DESCS);
            if (describeList != null && !describeList.isEmpty()) {
                for (String s : describeList) {
                    if (descriptions.length() > 0) {
                        descriptions.append("\r\n\r\n");
                    }
                    descriptions.append(s);
                }
            }

            // New text is added after the existing description: desc "X" with ["A"] becomes
            // "X\r\n\r\nA"; an empty join leaves desc unchanged.
            String origin = tinyCourse.desc;
            if (TextUtils.isEmpty(origin)) {
                origin = descriptions.toString();
            } else {
                if (descriptions.length() != 0) {
                    origin += "\r\n\r\n" + descriptions.toString();
                }
            }
            tinyCourse.desc = origin;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while a save is in progress, so the activity cannot close under the
        // running thread.
        if (null != loadingView && loadingView.isProgressBarShowing()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation is locked before super.onCreate, so the base class already sees the locked
        // orientation.
        OrientationLocker.instance.lock(this);
        super.onCreate(savedInstanceState);
        eventSubscriber = new ActivityEventSubscriber(this);
        loadingView = new ProgressDialogHelper(this);
    }

    @Override
    protected void onDestroy() {
        // Dropping the response keeps a picker result that arrives late from answering a page that
        // is gone.
        imageCallback = null;

        eventSubscriber.unregister();
        super.onDestroy();
        // Unlocked only after the base class has torn down.
        OrientationLocker.instance.unlock(this);
    }

    private static class ActivityEventSubscriber {

        private final TinyRecordingActivity activity;

        public ActivityEventSubscriber(TinyRecordingActivity activity) {
            this.activity = activity;
            // Registers itself as soon as it is built; unregister must be called to stop delivery.
            EventBus.getDefault().register(this);
        }

        public void unregister() {
            EventBus.getDefault().unregister(this);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onReceiveEvent(final AiAudioRetryEvent event) {
            activity.finish();
        }

    }

}
