/*
 * Turns a finished micro-course recording from Flutter into saved course state and then opens the
 * next screen. The constructor builds recordBean from the intent bundle: images, homework flag and
 * maximum recording time. saveAndMerge first rejects homework recordings shorter than the time
 * limit. Otherwise, on a new thread, it stores texts and segments, copies image actions, merges
 * the recording chunks in index order into one file, and reads its duration. On the UI thread it
 * then opens the homework or element screen and caches the course. Every step writes into
 * intentBundle.tinyCourse, the object handed on to that screen.
 */
package flutter.bridge;

import android.app.Activity;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.library.base.R;
import com.library.util.FileBaseHandlerHelper;
import com.library.util.NumberUtil;
import com.melsanor.activity.session.normal.show.homework.student.submit.bean.LimitParameterBean;
import com.melsanor.activity.session.tiny.edit.util.AudioCreateIntentBundle;
import com.melsanor.business.common.flutter.bean.ImageListBean;
import com.melsanor.business.common.flutter.bean.tiny.TinyAudioBean;
import com.melsanor.business.common.flutter.bean.tiny.TinyDataBean;
import com.melsanor.business.common.flutter.bean.tiny.TinyPhotoBean;
import com.melsanor.business.common.flutter.bean.tiny.TinyRecordActionBean;
import com.melsanor.business.common.flutter.bean.tiny.TinyRecordBean;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.ElementCacheHelper;
import com.melsanor.dao.TinyCourse;
import com.melsanor.model.TinyCourseImageUrl;
import com.melsanor.model.TinyRecordAction;
import com.melsanor.util.ActivityUtil;
import com.melsanor.util.CourseNavigator;

import app.resource.LanguageResources;
import app.dialog3.DialogHelper;
import app.timeformat.TimeFormatter;
import app.callbacks.ValueCallback2;

import progress.ProgressBarHost;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class TinyRecordSaver {
    public TinyRecordBean recordBean;
    private final Activity activity;
    private AudioCreateIntentBundle intentBundle;
    private LimitParameterBean limitParams;
    public TinyCourse course;
    public static TinyDataBean pendingData;

    /**
     * bundle must not be null, because its limitParameterBean is read directly. The bean and tc
     * arguments last only until initRecordBean, which replaces recordBean with a new bean and
     * course with the bundle's course.
     */
    public TinyRecordSaver(Activity ctx, TinyRecordBean bean,
                           AudioCreateIntentBundle bundle, TinyCourse tc) {
        activity = ctx;
        recordBean = bean;
        intentBundle = bundle;
        course = tc;
        limitParams = bundle.limitParameterBean;
        initRecordBean();
    }

    /**
     * Deletes the previously merged audio file and clears its path. Afterwards spareAudioUrl is
     * null or empty, so the check in saveAndMerge passes and the merge runs on every save.
     */
    private void clearSpareAudio() {
        if (!TextUtils.isEmpty(intentBundle.tinyCourse.spareAudioUrl)) {
            File spareFile = new File(intentBundle.tinyCourse.spareAudioUrl);
            if (spareFile.exists()) {
                spareFile.delete();
            }
            intentBundle.tinyCourse.spareAudioUrl = null;
        }
    }

    private void initRecordBean() {
        recordBean = new TinyRecordBean();
        AudioCreateIntentBundle bundle = intentBundle;
        if (bundle != null) {
            course = bundle.tinyCourse;
            // A missing course becomes an empty TinyCourse for this object only; the bundle keeps
            // its null.
            if (course == null) {
                course = new TinyCourse();
            }

            TinyPhotoBean photoBean = new TinyPhotoBean();
            photoBean.imageListBean = new ImageListBean();
            List<TinyCourseImageUrl> imgList = course.tinyImgUrls;
            if (imgList != null) {
                for (TinyCourseImageUrl url : imgList) {
                    photoBean.imageListBean.add(url.toImageBean(activity));
                }
            }

            boolean isHw = bundle.isHomework;
            limitParams = bundle.limitParameterBean;

            // The homework default comes from TeacherConfig. A positive maxTimeLimit overrides it
            // through NumberUtil.parseInt, so a limit of 60000 makes maxDuration 60000, while 0
            // keeps the default.
            int maxDuration = TeacherConfig.getHomeworkVoiceDurationMillis();
            LimitParameterBean lp = limitParams;
            if (lp != null && lp.maxTimeLimit > 0) {
                long custom = lp.maxTimeLimit;
                maxDuration = NumberUtil.parseInt(custom);
            }

            TinyAudioBean audioBean = new TinyAudioBean();
            // 作业使用作业时长上限，微课使用微课时长
            audioBean.maxTime = isHw ? maxDuration
                    : TeacherConfig.getWeikeDurationMillis();

            recordBean.tinyAudioBean = audioBean;
            recordBean.tinyPhotoBean = photoBean;
            recordBean.isHomework = isHw;
        }
    }

    public void saveAndMerge(TinyDataBean data) {
        if (data == null) return;
        // Only homework with limit parameters is checked. A duration strictly below timeLimit,
        // such as 20000 against 30000, shows the remaining-time dialog and returns without saving;
        // an equal duration passes.
        if (recordBean != null && recordBean.isHomework && limitParams != null &&
                NumberUtil.parseLong(data.audio.duration) < NumberUtil.parseLong(limitParams.timeLimit)) {
            DialogHelper.showMessageDialog(activity, LanguageResources.getString(
                    R.string.note), LanguageResources.getFormattedString(com.melsanor.R.string.homework_limit_feedback_tiny,
                    TimeFormatter.formatLeftTime(NumberUtil.parseLong(limitParams.timeLimit))),
                    LanguageResources.getString(com.melsanor.R.string.iknow));
            return;
        }
        // The progress bar is shown only for hosts that implement ProgressBarHost. The same check
        // guards hiding it at the end.
        if (activity instanceof ProgressBarHost) {
            ((ProgressBarHost) activity).showProgressBar();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Either path can be null if the bean lacks that map or the write failed; the null
                // is stored on the course as is.
                intentBundle.tinyCourse.textPath = TinyFileStore.saveTexts(
                        activity, intentBundle.elementId, data);
                intentBundle.tinyCourse.segmentPath = TinyFileStore.saveSegments(
                        activity, intentBundle.elementId, data);

                // The action list is rebuilt from scratch on each save, copying id, a, t and idx
                // from each image action bean.
                intentBundle.tinyCourse.actions = new ArrayList<>();
                if (data.imageActionBeans != null) {
                    for (TinyRecordActionBean bean : data.imageActionBeans) {
                        TinyRecordAction action = new TinyRecordAction();
                        action.id = bean.id;
                        action.a = bean.a;
                        action.t = bean.t;
                        action.idx = bean.idx;
                        intentBundle.tinyCourse.actions.add(action);
                    }
                }

                clearSpareAudio();
                if (TextUtils.isEmpty(intentBundle.tinyCourse.spareAudioUrl)) {
                    List<String> pathList = new ArrayList<>();
                    // fileDir is joined to each file name without a separator, so this directory
                    // string has to end with one.
                    String fileDir = data.audio.path.substring(8);
                    File dir = new File(fileDir);
                    if (dir.exists() && dir.isDirectory()) {
                        String[] fileArr = dir.list();
                        List<String> fileList = Arrays.asList(fileArr);
                        // 按文件名中两个下划线之间的序号排序
                        Collections.sort(fileList, new Comparator<String>() {
                            @Override
                            public int compare(String name1, String name2) {
                                int idx1 = 0;
                                int idx2 = 0;
                                try {
                                    // The index is the text between the first and last underscore,
                                    // so "rec_12_a.pcm" gives 12 and sorts after "rec_3_a.pcm"
                                    // numerically, not alphabetically. A name with no parsable
                                    // index counts as 0.
                                    String indexText1 = name1.substring(name1.indexOf("_") + 1, name1.lastIndexOf("_"));
                                    idx1 = Integer.parseInt(indexText1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    String indexText2 = name2.substring(name2.indexOf("_") + 1, name2.lastIndexOf("_"));
                                    idx2 = Integer.parseInt(indexText2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (idx1 == idx2) return 0;
                                else if (idx1 > idx2) return 1;
                                else return -1;
                            }
                        });
                        // Only entries that are regular files are passed to the merge, in the
                        // sorted order.
                        for (String name : fileList) {
                            String path = fileDir + name;
                            File file = new File(path);
                            if (file.exists() && file.isFile()) {
                                pathList.add(path);
                            }
                        }
                    }
                    // The merged file goes to the per-teacher record path with a .pcm extension,
                    // and that path becomes the course's spare audio.
                    String audioPath = TinyFileStore.getRecordPath(activity, intentBundle.elementId, false);
                    FileBaseHandlerHelper.merge(pathList, audioPath);
                    intentBundle.tinyCourse.spareAudioUrl = audioPath;
                }

                ActivityUtil.prepareMediaPlayer(intentBundle.tinyCourse.spareAudioUrl, new ValueCallback2<MediaPlayer>() {
                    @Override
                    public void callback(MediaPlayer mediaPlayer) {
                        // If the player is null or reports no positive duration, the duration
                        // reported by Flutter is used instead. The value is stored as a string.
                        int duration = mediaPlayer != null ? mediaPlayer.getDuration() : 0;
                        if (duration <= 0) {
                            duration = data.audio.duration;
                        }
                        intentBundle.tinyCourse.audioDuration = String.valueOf(duration);

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Navigation comes before caching in both branches, and each uses
                                // the bundle filled in on the worker thread.
                                if (intentBundle.isHomework) {
                                    CourseNavigator.openTinyHomework(activity, intentBundle);
                                    ElementCacheHelper.saveTinyHomework(intentBundle.tinyCourse);
                                } else {
                                    CourseNavigator.openTinyElement(activity, intentBundle);
                                    ElementCacheHelper.saveTinyElement(intentBundle.tinyCourse);
                                }
                                if (activity instanceof ProgressBarHost) {
                                    ((ProgressBarHost) activity).hideProgressBar();
                                }
                            }
                        });
                    }
                });

            }
        }).start();
    }
}
