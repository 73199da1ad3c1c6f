/*
 * Lets a student pick a local video for a homework element, checks its length against the
 * element's limits, then submits it through a chain of asynchronous steps: create a homework
 * record, upload the video, upload a first-frame cover, and save the record with the uploaded ids.
 * Each step starts the next only from its success callback, so the steps always run in that order.
 * A failed record, video upload or save ends in onSubmitFailed, which re-enables the submit
 * button. The chosen path and the too-long flag are kept in fields between picking and submitting,
 * and subclasses change only the speaker count through getSpeakerNum.
 */
package com.melsanor.activity.session.normal.show.homework.student.submit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.show.homework.student.submit.bean.LimitParameterBean;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.homework.HomeworkData;
import com.melsanor.http.api.body.homework.ApiHomeworkSave;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.AppFileUtil;
import com.melsanor.util.CourseNavigator;
import com.melsanor.util.StringChecker;

import org.greenrobot.eventbus.EventBus;

import app.resource.LanguageResources;
import callback.DataCallback;
import homework.HomeworkService;
import homework.HomeworkServiceImpl;
import homeworkevent.HomeworkListRefreshEvent;
import mvp.UploadCallback;

/**
 * 提交视频作业：选一段本地视频，按作业的时长要求检查，建作业记录、上传视频和封面后提交
 * ("element_id", "element", "limit_parameter")
 */
public class NormalVideoHomeworkSubmitActivity extends BaseActivity {
    /**
     * Request code for the video picker; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int REQUEST_VIDEO = 1;

    /**
     * onIntentEvent reads these from the launching intent; element may be null, and initView
     * guards each use of it.
     */
    protected String elementId;
    protected ElementDataBean element;
    /**
     * Null when the launcher sent no limits, which turns off both the too-short and the too-long
     * check.
     */
    private LimitParameterBean limitParameter;
    private final HomeworkService service = new HomeworkServiceImpl();
    private EditText titleEdit;
    protected EditText speakerEdit;
    private TextView chooseView;
    private TextView submitView;
    /**
     * Set only after a picked video passes the minimum-length check; submit does nothing while it
     * is empty.
     */
    private String videoPath;
    /**
     * Recomputed on every accepted pick and sent with the save; a video over the maximum is still
     * accepted and only flagged.
     */
    private boolean videoTooLong;

    /**
     * Puts the three extras under the same keys onIntentEvent reads, and starts the page for a
     * result that the save step sets to RESULT_OK.
     */
    public static void start(Activity activity, String elementId, ElementDataBean element, LimitParameterBean limitParameter, int requestCode) {
        Intent intent = new Intent(activity, NormalVideoHomeworkSubmitActivity.class);
        intent.putExtra("element_id", elementId);
        intent.putExtra("element", element);
        intent.putExtra("limit_parameter", limitParameter);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_homework_submit);
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        elementId = intent.getStringExtra("element_id");
        element = intent.getParcelableExtra("element");
        limitParameter = intent.getParcelableExtra("limit_parameter");
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_video_homework_submit);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        setTitle(element == null ? null : element.title);
        ((TextView) findViewById(R.id.tv_video_homework_desc)).setText(element == null ? null : element.desc);
        titleEdit = findViewById(R.id.et_video_homework_title);
        titleEdit.setText(element == null ? null : element.title);
        speakerEdit = findViewById(R.id.et_video_homework_speakers);
        speakerEdit.setHint(LanguageResources.getString(R.string.homework_speaker_count));
        chooseView = findViewById(R.id.tv_video_homework_choose);
        chooseView.setText(LanguageResources.getString(R.string.homework_video_choose));
        chooseView.setOnClickListener(v -> CourseNavigator.goVideoChooseDefault(this, true, true, REQUEST_VIDEO));
        submitView = findViewById(R.id.tv_video_homework_submit);
        submitView.setText(LanguageResources.getString(R.string.Submit));
        submitView.setOnClickListener(v -> submit());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK picker result with data is used; a cancelled pick leaves the previous choice
        // in place.
        if (requestCode != REQUEST_VIDEO || resultCode != RESULT_OK || data == null) {
            return;
        }
        String path = data.getStringExtra("videoUrl");
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Whole seconds, truncated: a 95,400 ms clip gives 95. An unreadable file gives 0 ms, so
        // with a positive minimum it is rejected as too short.
        long seconds = videoDurationMs(path) / 1000;
        if (limitParameter != null && seconds < NumberUtil.parseLong(limitParameter.timeLimit)) {
            ToastUtil.showText(LanguageResources.getString(R.string.homework_video_too_short));
            return;
        }
        // Example: maxTimeLimit 90 and a 95 s clip set the flag; maxTimeLimit 0 never sets it.
        videoTooLong = limitParameter != null && limitParameter.maxTimeLimit > 0 && seconds > limitParameter.maxTimeLimit;
        videoPath = path;
        // Shows just the file name: "/videos/clip.mp4" gives "clip.mp4"; a path without '/' is
        // shown whole, because lastIndexOf returns -1.
        chooseView.setText(path.substring(path.lastIndexOf('/') + 1));
        submitView.setEnabled(true);
    }

    /** Speakers in the video; 1 unless the page asks for it. */
    protected int getSpeakerNum() {
        return 1;
    }

    private void submit() {
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        // Stays disabled until the chain finishes or fails, so a second tap cannot start a second
        // record.
        submitView.setEnabled(false);
        showProgressBar();
        ApiHomeworkSave create = new ApiHomeworkSave();
        create.parentId = elementId;
        create.submitStatus = 0;
        create.homeworkData = new HomeworkData("11", "");
        create.videoSource = "2";
        // The homework record is created first; the video and cover ids are attached to it in the
        // final save.
        ApiAgent.request(create.buildApiObj(), new ApiCallback() {
            @Override
            public void success(String code, String message, ApiObj apiObj) {
                // homeworkId is read from the request body object when the callback fires, after
                // the request has run.
                uploadVideo(create.homeworkId);
            }

            @Override
            public void failure(String code, String message, String result) {
                onSubmitFailed(message);
            }
        });
    }

    private void uploadVideo(String homeworkId) {
        service.uploadVideo(videoPath, new UploadCallback<String>() {
            @Override
            public void onProgress(String type, String filePath, int progress, long total) {
            }

            @Override
            public void onSuccess(String localPath, String videoId, String url) {
                uploadCover(homeworkId, videoId);
            }

            @Override
            public void onError() {
                // A null message makes onSubmitFailed restore the button without a toast.
                onSubmitFailed(null);
            }
        });
    }

    private void uploadCover(String homeworkId, String videoId) {
        // A missing cover never stops the submission: with no frame, or if its upload fails, the
        // homework is saved with a null image id.
        String coverPath = saveCover();
        if (coverPath == null) {
            save(homeworkId, videoId, null);
            return;
        }
        service.uploadImage(coverPath, new UploadCallback<String>() {
            @Override
            public void onProgress(String type, String filePath, int progress, long total) {
            }

            @Override
            public void onSuccess(String localPath, String imageId, String url) {
                save(homeworkId, videoId, imageId);
            }

            @Override
            public void onError() {
                save(homeworkId, videoId, null);
            }
        });
    }

    private void save(String homeworkId, String videoId, String imageId) {
        // The title is trimmed, and the speaker count comes from getSpeakerNum, so a subclass can
        // supply the typed value.
        service.saveVideoHomework(elementId, homeworkId, videoId, imageId, titleEdit.getText().toString().trim(),
                getSpeakerNum(), videoTooLong, false, new DataCallback<ApiHomeworkSave>() {
                    @Override
                    public void success(ApiHomeworkSave data) {
                        hideProgressBar();
                        // Tells list pages to reload before this page closes with RESULT_OK.
                        EventBus.getDefault().post(new HomeworkListRefreshEvent());
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void failure(String code, String msg) {
                        onSubmitFailed(msg);
                    }

                    @Override
                    public void end() {
                    }
                });
    }

    private void onSubmitFailed(String message) {
        // Runs on the UI thread, so it can be called from any network or upload callback.
        runOnUiThread(() -> {
            hideProgressBar();
            submitView.setEnabled(true);
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showText(message);
            }
        });
    }

    /** The first frame of the video as a JPEG, or null. */
    private String saveCover() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Time 0 is in microseconds, the start of the video; the frame is saved at JPEG
            // quality 90.
            Bitmap frame = retriever.getFrameAtTime(0);
            return frame == null ? null : StringChecker.saveBitmapAsJpeg(AppFileUtil.newTinyImagePath(this), frame, 90);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                // Released in finally on every path; a failing release is swallowed so it cannot
                // replace the return value.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static long videoDurationMs(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // The duration metadata is a millisecond count stored as text; a failing data source
            // returns 0.
            return NumberUtil.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
