/*
 * Submits a recorded video as homework. initView builds a two-column grid of cover choices, taken
 * from the "images" extra or, if that is absent, from frames of the video; a photo from the camera
 * result can be added. submit creates the homework record, then uploads the video, then the
 * selected cover, then saves the video homework with its title, length check and practice-channel
 * choice; each step starts in the previous step's success callback. Failures along the chain go to
 * onSubmitFailed, which re-enables the button. A cover upload failure is the exception: it saves
 * without a cover.
 */
package com.melsanor.activity.session.normal.show.homework.student.submit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.session.normal.show.homework.student.submit.bean.LimitParameterBean;
import com.melsanor.adapter.HomeworkVideoSubmitAdapter;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.homework.HomeworkData;
import com.melsanor.http.api.body.homework.ApiHomeworkSave;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.AppFileUtil;
import com.melsanor.util.StringChecker;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import app.resource.LanguageResources;
import callback.DataCallback;
import homework.HomeworkService;
import homework.HomeworkServiceImpl;
import homeworkevent.HomeworkListRefreshEvent;
import mvp.UploadCallback;

/**
 * AI录播作业提交: the recorded video ("video_path") with a title and a cover picked from its frames
 * (or a photo taken here), optionally sent on to the linked practice channel; then the homework
 * record, the video and the cover are uploaded and saved.
 * Extras "element_id", "element", "limit_parameter", "video_path", "images", "channel_sync",
 * "auto_submit", "practice_name".
 */
public class MivoViaHomeworkSubmitActivity extends BaseActivity {
    private static final int REQUEST_CAMERA = 100;
    /**
     * Number of frames taken from the video as cover choices.
     */
    private static final int FRAME_COUNT = 4;

    private String elementId;
    private ElementDataBean element;
    private LimitParameterBean limitParameter;
    private String videoPath;
    private ArrayList<String> images;
    private boolean channelSync;
    private boolean autoSubmit;
    private String practiceName;
    /**
     * Performs the video and image uploads and the final save.
     */
    private final HomeworkService service = new HomeworkServiceImpl();
    private HomeworkVideoSubmitAdapter adapter;
    private EditText titleEdit;
    private View submitView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mivo_via_homework_submit);
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        elementId = intent.getStringExtra("element_id");
        element = intent.getParcelableExtra("element");
        limitParameter = intent.getParcelableExtra("limit_parameter");
        videoPath = intent.getStringExtra("video_path");
        images = intent.getStringArrayListExtra("images");
        channelSync = intent.getBooleanExtra("channel_sync", false);
        autoSubmit = intent.getBooleanExtra("auto_submit", false);
        practiceName = intent.getStringExtra("practice_name");
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        setTitle(element == null ? null : element.title);
        adapter = new HomeworkVideoSubmitAdapter(this, channelSync, autoSubmit, practiceName);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                // View types 1 and 5 span both columns; every other item takes one column, giving
                // two per row.
                return type == 1 || type == 5 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Frames are extracted only when the caller passed no images.
        if (images == null) {
            images = videoFrames();
        }
        // The first image, or null when there are none, is passed along with the list.
        adapter.setImages(images.isEmpty() ? null : images.get(0), images);
        submitView = findViewById(R.id.btn_submit);
        submitView.setOnClickListener(v -> submit());
    }

    /** Fills the adapter's head row: the title input and the homework's description. */
    public void initHead(View view) {
        LinearLayout head = (LinearLayout) view;
        // 16dp in pixels: at a density of 2.0 that is 32.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        head.setPadding(pad, pad, pad, pad);
        titleEdit = new EditText(this);
        // titleEdit exists only after the adapter has called initHead; save falls back to "" until
        // then.
        titleEdit.setText(element == null ? null : element.title);
        head.addView(titleEdit);
        if (element != null && !TextUtils.isEmpty(element.desc)) {
            TextView descView = new TextView(this);
            descView.setText(element.desc);
            head.addView(descView);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK camera result with data is used.
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The path is read from the "SYSTEM_CAMERA_IMAGE" extra first, then from the data Uri's
        // path.
        String path = data.getStringExtra("SYSTEM_CAMERA_IMAGE");
        Uri uri = data.getData();
        if (TextUtils.isEmpty(path) && uri != null) {
            path = uri.getPath();
        }
        if (!TextUtils.isEmpty(path)) {
            adapter.addImage(path);
        }
    }

    /** FRAME_COUNT frames spread over the video, saved as JPEGs, as cover choices. */
    private ArrayList<String> videoFrames() {
        ArrayList<String> frames = new ArrayList<>();
        if (TextUtils.isEmpty(videoPath)) {
            return frames;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // The duration is in milliseconds and getFrameAtTime takes microseconds, hence the *
            // 1000. For example, 10,000 ms gives 10,000,000 µs and frames at 0, 2.5, 5 and 7.5
            // seconds.
            long durationUs = NumberUtil.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) * 1000;
            for (int i = 0; i < FRAME_COUNT; i++) {
                Bitmap frame = retriever.getFrameAtTime(durationUs * i / FRAME_COUNT);
                // A frame that cannot be read or saved is skipped, so the list may hold fewer than
                // FRAME_COUNT paths.
                if (frame != null) {
                    String path = StringChecker.saveBitmapAsJpeg(AppFileUtil.newTinyImagePath(this), frame, 90);
                    if (path != null) {
                        frames.add(path);
                    }
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // release runs on every path, and an error from it is ignored.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return frames;
    }

    private void submit() {
        // Without a video there is nothing to send, and the tap is ignored.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        // The button stays disabled for the whole chain so repeated taps do not create more
        // homework records; only onSubmitFailed enables it again.
        submitView.setEnabled(false);
        showProgressBar();
        ApiHomeworkSave create = new ApiHomeworkSave();
        create.parentId = elementId;
        create.submitStatus = 0;
        create.homeworkData = new HomeworkData("11", "");
        create.videoSource = "2";
        ApiAgent.request(create.buildApiObj(), new ApiCallback() {
            @Override
            public void success(String code, String message, ApiObj apiObj) {
                // The id of the new record is read from create after the reply and carried through
                // every later step.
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
                // The videoId from the upload goes to the cover step along with the homework id.
                uploadCover(homeworkId, videoId);
            }

            @Override
            public void onError() {
                onSubmitFailed(null);
            }
        });
    }

    private void uploadCover(String homeworkId, String videoId) {
        String coverPath = adapter.getSelectedPath();
        // With no cover selected, the homework is saved with a null image id.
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
                // A failed cover upload does not stop the submit; the homework is saved without a
                // cover.
                save(homeworkId, videoId, null);
            }
        });
    }

    private void save(String homeworkId, String videoId, String imageId) {
        // tooLong needs a positive maxTimeLimit, compared in seconds. A limit of 60 and a 75 s
        // video give true; a 60,900 ms video counts as 60 s and gives false; a limit of 0 or no
        // limits never flags.
        boolean tooLong = limitParameter != null && limitParameter.maxTimeLimit > 0
                && videoDurationSeconds() > limitParameter.maxTimeLimit;
        // auto_submit sends the video to practice regardless; otherwise channel_sync must be on
        // and the adapter's sync box checked.
        boolean toPractice = autoSubmit || (channelSync && adapter.isSyncChecked());
        service.saveVideoHomework(elementId, homeworkId, videoId, imageId, titleEdit == null ? "" : titleEdit.getText().toString().trim(),
                1, tooLong, toPractice, new DataCallback<ApiHomeworkSave>() {
                    @Override
                    public void success(ApiHomeworkSave data) {
                        hideProgressBar();
                        // The refresh event lets homework lists listening on EventBus reload
                        // before this page closes with RESULT_OK.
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

    /**
     * Returns whole seconds, rounded down from the millisecond duration. Any RuntimeException
     * gives 0, so tooLong then comes out false.
     */
    private long videoDurationSeconds() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return NumberUtil.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void onSubmitFailed(String message) {
        // Posted to the UI thread because it touches views and is reached from network and upload
        // callbacks. A null or empty message, as from a failed upload, shows no toast.
        runOnUiThread(() -> {
            hideProgressBar();
            submitView.setEnabled(true);
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showText(message);
            }
        });
    }
}
