/*
 * Keeps the state of one recorded homework video for the end screen and runs its background
 * preparation. prepareAsync works on the io scheduler and extracts cover frames into an AI cover
 * directory. When the video is long enough it marks the limit holder submitted. It saves the video
 * record to the element cache and posts a homework state event only when the holder reports ready,
 * then delivers completion on the main thread. The getters return constructor values or the cover
 * list, and getAiScoreJson and getAiScore always return null.
 */
package homework.videorecord;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import media.VideoFrameHelper;

import com.library.util.NumberUtil;
import com.melsanor.activity.session.normal.show.homework.student.submit.bean.LimitParameterBean;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.homework.HomeworkAiScore;
import com.melsanor.dao.MivoViaData;
import com.melsanor.dao.ElementCacheHelper;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import ai.storage.AiFileUtil;
import app.holder.HomeworkStateHolder;
import app.homework.check.HomeworkTypeChecker;
import app.homework.limit.LimitParameterHolder;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.rxjava3.core.Observable;

/**
 * Holds one recorded video's state for the end screen. Values come from the launch extras and are
 * fixed at construction, except the cover list.
 */
public class VideoRecordEndModelImpl implements VideoRecordEndModel {

    private final String elementId;
    private final String videoPath;
    private final String binOutputPath;
    private final boolean aiEnabled;
    protected final boolean voiceCheckEnabled;
    protected final String aiLabel;
    private final LimitParameterBean limitParameter;
    private final ElementDataBean elementData;
    /**
     * Created from limitParameter in the constructor; prepareAsync may set its submitted flag, and
     * saveIfReady reads it.
     */
    private final LimitParameterHolder aiChecker;

    /**
     * Filled by prepareAsync and returned by reference from getCoverPaths, so callers see frames
     * added later; the cache record built by buildVideoData points at this same list.
     */
    private final ArrayList<String> coverPaths = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public VideoRecordEndModelImpl(String elementId, String videoPath, String binOutputPath,
                                   boolean aiEnabled, boolean voiceCheckEnabled, String aiLabel,
                                   LimitParameterBean limitParameter, ElementDataBean elementData) {
        this.elementId = elementId;
        this.videoPath = videoPath;
        this.binOutputPath = binOutputPath;
        this.aiEnabled = aiEnabled;
        this.voiceCheckEnabled = voiceCheckEnabled;
        this.aiLabel = aiLabel;
        this.limitParameter = limitParameter;
        this.elementData = elementData;
        // Created even when limitParameter is null; in that case markTimeLimitReached never marks
        // it submitted, so saveIfReady depends on the holder's own starting state.
        this.aiChecker = new LimitParameterHolder(limitParameter);
    }

    @Override
    public boolean isVoiceCheckEnabled() {
        return voiceCheckEnabled;
    }

    @Override
    public boolean isAiEnabled() {
        return aiEnabled;
    }

    @Override
    public String getAiLabel() {
        return aiLabel;
    }

    @Override
    public String getCachedBinOutputPath() {
        return binOutputPath;
    }

    @NonNull
    private MivoViaData buildVideoData(@NonNull Context context, @NonNull String title) {
        MivoViaData videoData = new MivoViaData();
        videoData.isLocalVideo = false;
        videoData.parentId = elementId;
        videoData.title = title;
        videoData.videoLocalPath = videoPath;
        videoData.coverArray = coverPaths;
        videoData.aiScoreJson = null;
        videoData.aiStatisticFilePath = AiFileUtil.getPointFilePath(context, videoData.parentId);
        return videoData;
    }

    @Override
    public Observable<Object> prepareAsync(@NonNull Context context, @NonNull String title) {
        return Observable
            .create(emitter -> {
                coverPaths.addAll(extractCoverFrames(context));
                markTimeLimitReached();
                saveIfReady(buildVideoData(context, title));
                // Completion is skipped if the subscriber has already disposed; an exception
                // thrown by any step reaches onError instead, through Observable.create.
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            })
            .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread());
    }

    @Override
    @NonNull
    public ArrayList<String> getCoverPaths() {
        // Returns the live mutable list, not a copy; it stays empty until prepareAsync has run its
        // first step.
        return coverPaths;
    }

    @Override
    @NonNull
    public String getElementId() {
        return elementId;
    }

    @Override
    public ElementDataBean getElement() {
        return elementData;
    }

    @Override
    @NonNull
    public String getVideoPath() {
        return videoPath;
    }

    @Override
    public String getAiScoreJson() {
        return null;
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
    }

    @WorkerThread
    private List<String> extractCoverFrames(@NonNull Context context) {
        String coverDirPath = AiFileUtil.buildAiDir(context, elementId, "cover");
        return VideoFrameHelper.extractFramesTo(videoPath, coverDirPath, 5);
    }

    /**
     * Marks the holder submitted when the video duration plus 1000 ms reaches the parsed limit.
     * Example: a 59,200 ms video gives 60,200, which meets a limit of "60000" and sets submitted.
     * Without a limit parameter nothing changes.
     */
    private void markTimeLimitReached() {
        if (limitParameter != null) {
            // 允许 1s 误差
            long curNecessaryTime = VideoFrameHelper.getDuration(videoPath) + 1000L;
            long timeLimit = NumberUtil.parseLong(limitParameter.timeLimit);
            if (curNecessaryTime >= timeLimit) {
                aiChecker.setSubmitted(true);
            }
        }
    }

    /**
     * With AI enabled, the record is saved only when the holder is both submitted and
     * first-enabled; otherwise being submitted is enough. On save, the element cache is written
     * and a HomeworkStateHolder for this element with the value 1 is posted on the default
     * EventBus, still on the io thread.
     */
    private void saveIfReady(@NonNull MivoViaData data) {
        final boolean ready = aiEnabled
            ? (aiChecker.isSubmitted() && aiChecker.isFirstEnabled())
            : aiChecker.isSubmitted();
        if (ready) {
            ElementCacheHelper.save(data);
            EventBus.getDefault().post(new HomeworkStateHolder(elementId, 1));
        }
    }

    @Override
    public boolean isAiSupported() {
        // Decided by the element's homework type, independent of the aiEnabled launch flag.
        return HomeworkTypeChecker.isHomeworkTypeTwo(elementData);
    }

    @Override
    public LimitParameterHolder getAiChecker() {
        return aiChecker;
    }

    @Override
    public HomeworkAiScore getAiScore() {
        return null;
    }
}
