/*
 * Plays a learner's homework video above an editable comment timeline. onIntentEvent reads the
 * role, the session id and the homework. onCreate then starts two independent loads: the video
 * source and the timeline comments. The video URL comes from the homework's first video resource,
 * or from a fresh fetch by homework id when there is none. Once the video is prepared, its
 * duration goes to the timeline and a 200 ms polling task mirrors the playback position there.
 * Teachers get an add button and a Save menu. addComment pauses playback and opens a text sheet
 * whose result is inserted into the timeline, and save sends only the changed attitudes before
 * closing.
 */
package com.melsanor.activity.session.normal.show.homework.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.library.util.JsonUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.bean.ResourceVideoBean;
import com.melsanor.bean.homework.HomeworkItemBean;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.dao.Attitude;
import com.melsanor.http.HttpRequestData;
import com.melsanor.http.api.body.homework.ApiHomeworkGet;
import com.melsanor.model.EditTimelineData;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.view.timeline.EditTimeline;

import java.util.ArrayList;
import java.util.List;

import app.bottomsheet.CommentTextSheet;
import app.net.JsonResponseCallback;
import app.resource.LanguageResources;

/**
 * 批阅 a video homework ("element_id" = the learner's homework, its homework_session_id, "homework", "is_teacher"): the learner's
 * video over the comment timeline (homework/gettimelinelist); a teacher adds likes / dislikes /
 * text comments at the playing moment and Save sends the changes (homework/savetimelinecomment).
 */
public class HomeworkCommentActivity extends BaseActivity {

    /**
     * Item id of the Save menu entry, which is added only for teachers.
     */
    private static final int MENU_SAVE = 1;
    /**
     * Session type passed to the timeline list request.
     */
    private static final int SESSION_TYPE_HOMEWORK = 16;

    /**
     * From "is_teacher"; gates both the add-comment button and the Save menu.
     */
    private boolean isTeacher;
    private String sessionId;
    private HomeworkItemBean homework;
    private VideoView videoView;
    private EditTimeline timeline;
    private CommentTextSheet textSheet;
    /**
     * Main-looper handler, so progressTask reads the VideoView and updates the timeline on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Converts milliseconds to seconds for the timeline, e.g. 12345 ms becomes 12.345f.
            timeline.setPlayPosition(videoView.getCurrentPosition() / 1000f);
            // Reposts itself every 200 ms even while the video is paused; the only removal is in
            // onDestroy.
            handler.postDelayed(this, 200);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_comment);
        // Both loads are asynchronous and independent, so comments may appear before or after the
        // video is ready.
        loadVideo();
        loadComments();
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        isTeacher = intent.getBooleanExtra("is_teacher", false);
        sessionId = intent.getStringExtra("element_id");
        homework = intent.getParcelableExtra("homework");
        // A missing extra becomes an empty bean so the title and URL lookups below do not hit
        // null; loadVideo then finds no URL and no id and does nothing.
        if (homework == null) {
            homework = new HomeworkItemBean();
        }
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(homework.homework_title);
        videoView = findViewById(R.id.video_view);
        // On prepare, the timeline gets the duration in seconds, playback starts automatically and
        // polling begins.
        videoView.setOnPreparedListener(mp -> {
            timeline.setDuration(mp.getDuration() / 1000f);
            videoView.start();
            handler.post(progressTask);
        });
        // Tapping the video toggles between pause and play.
        videoView.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
        });
        timeline = findViewById(R.id.edit_timeline);
        View addView = findViewById(R.id.btn_add_comment);
        // Only teachers can add comments; learners see the timeline read-only from this screen.
        addView.setVisibility(isTeacher ? View.VISIBLE : View.GONE);
        addView.setOnClickListener(v -> addComment());
    }

    private void loadVideo() {
        // A URL already in the passed homework is used directly, skipping the network request.
        String url = videoUrl(homework);
        if (!TextUtils.isEmpty(url)) {
            videoView.setVideoPath(url);
            return;
        }
        // Without a URL or an id there is nothing to fetch, and the video stays empty.
        if (TextUtils.isEmpty(homework.homework_id)) {
            return;
        }
        ApiHomeworkGet get = new ApiHomeworkGet();
        get.homeworkId = homework.homework_id;
        ApiAgent.request(get.buildApiObj(), new ApiCallback() {
            @Override
            public void success(String code, String message, ApiObj apiObj) {
                // The fetched homework replaces the passed one, so later reads use the server
                // copy.
                if (get.homeworkInfo != null) {
                    homework = get.homeworkInfo;
                    String videoUrl = videoUrl(homework);
                    if (!TextUtils.isEmpty(videoUrl)) {
                        videoView.setVideoPath(videoUrl);
                    }
                }
            }

            @Override
            public void failure(String code, String message, String result) {
                // A failed fetch only shows the server message; no video is set.
                ToastUtil.showText(message);
            }
        });
    }

    /**
     * Returns the first video resource's URL, or null when resource_arr is null or holds no
     * ResourceVideoBean.
     */
    private static String videoUrl(HomeworkItemBean bean) {
        if (bean.resource_arr != null) {
            for (ResourceBaseBean resource : bean.resource_arr) {
                if (resource instanceof ResourceVideoBean) {
                    ResourceVideoBean video = (ResourceVideoBean) resource;
                    // Prefers the transcoded URL and falls back to the plain url only when the
                    // transcoded one is empty.
                    return TextUtils.isEmpty(video.transcoding_url) ? video.url : video.transcoding_url;
                }
            }
        }
        return null;
    }

    private void loadComments() {
        HttpRequestData.getTimeLineList(sessionId, 0, null, SESSION_TYPE_HOMEWORK, new JsonResponseCallback() {
            @Override
            public void onStart() {
            }

            @Override
            protected void onToast(int errcode, String errmsg) {
            }

            @Override
            public void onEnd() {
            }

            @Override
            public void sendSuccess(boolean isFromCache, String msg, String data) {
                EditTimelineData timelineData = JsonUtil.Json2Object(data, EditTimelineData.class);
                // Unparseable data gives an empty timeline rather than leaving the previous one.
                timeline.setData(timelineData == null ? new ArrayList<>() : timelineData.parseAttitudes(sessionId));
            }

            @Override
            public void sendFailure(boolean state, String code, String data, String errMsg) {
                ToastUtil.showText(errMsg);
            }
        });
    }

    /** A text / like / dislike comment at the moment the video is at. */
    private void addComment() {
        // Pausing first freezes the position that the new comment is stamped with.
        videoView.pause();
        // The sheet is built once and reused; its submit callback inserts the attitude, or updates
        // it when the timeline already holds it.
        if (textSheet == null) {
            textSheet = new CommentTextSheet(this);
            textSheet.setSubmitCallback(attitude -> timeline.insertOrUpdate(attitude, false));
        }
        // Integer division truncates to whole seconds, e.g. 12345 ms gives 12, unlike the
        // fractional position the polling task reports.
        textSheet.setAttitude(new Attitude(sessionId, Attitude.Type.TEXT, videoView.getCurrentPosition() / 1000));
        textSheet.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isTeacher) {
            menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, LanguageResources.getString(R.string.Save))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == MENU_SAVE) {
            save();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        // With nothing changed the screen just closes without setting a result.
        if (!timeline.hasChanges()) {
            finish();
            return;
        }
        // Copies the changed attitudes into a new list before converting them to the request body.
        List<Attitude> changed = new ArrayList<>(timeline.getChangedData());
        HttpRequestData.saveTimeLineComment(sessionId, EditTimelineData.valueOf(changed), new JsonResponseCallback() {
            @Override
            public void onStart() {
                showProgressBar();
            }

            @Override
            protected void onToast(int errcode, String errmsg) {
            }

            @Override
            public void onEnd() {
                hideProgressBar();
            }

            @Override
            public void sendSuccess(boolean isFromCache, String msg, String data) {
                // RESULT_OK is set only after the server accepts the save; a failure keeps the
                // screen open with a toast.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void sendFailure(boolean state, String code, String data, String errMsg) {
                ToastUtil.showText(errMsg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the polling loop so it no longer touches the views after destruction.
        handler.removeCallbacks(progressTask);
        super.onDestroy();
    }
}
