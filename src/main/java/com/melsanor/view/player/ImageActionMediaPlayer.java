/*
 * Extends the image pager with audio playback from a local file, downloading it first when it came
 * from a network URL. setNetAudioUrl derives the local path and starts a download; downloadState
 * is 0 when idle or failed, 1 while downloading and 2 once done. A play request made during a
 * download sets pendingPlay, and fileUpdate carries it out when the transfer completes. onPrepared
 * reports the duration, at least 1000 ms, and seeks to the saved playPosition.
 */
package com.melsanor.view.player;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.source.auth.SourceServiceFactory;
import app.source.auth.AuthCookieManager;

import app.bridge.DownloadManager;

import com.library.base.BaseActivity;
import com.library.base.XApplication;
import com.library.util.ToastUtil;
import com.melsanor.model.TinyCourseImageUrl;
import com.melsanor.util.ActivityUtil;
import com.melsanor.util.AppFileUtil;

import app.resource.LanguageResources;

import storage.FileRecord;

import java.io.File;
import java.util.ArrayList;

public class ImageActionMediaPlayer extends ImageActionViewPager implements DownloadManager.DownloadCallback<FileRecord>, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    private MediaPlayer mediaPlayer;
    private Activity activity;

    private String localAudioPath;
    private String netAudioUrl;

    private float duration;
    private int playPosition;

    private int downloadState;
    private boolean pendingPlay;

    private ProgressCallback durationListener;
    private PlaybackListener listener;

    public interface PlaybackListener {
        void onCompleted();

        void onDurationReady(float duration);

        void onDownloadFailed();
    }

    public ImageActionMediaPlayer(Context context) {
        super(context);
    }

    public ImageActionMediaPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The player is created lazily and only once, with this view handling completion, error and
     * prepared callbacks.
     */
    private void prepareMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnPreparedListener(this);
        }
    }

    /**
     * Preloads the local file without starting it; it is skipped while audio plays or when the
     * file is absent, and failures are only logged.
     */
    private void prepareLocalAudio() {
        prepareMediaPlayer();
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                return;
            }
            if (TextUtils.isEmpty(localAudioPath) || !new File(localAudioPath).exists()) {
                return;
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(XApplication.getInstance(), Uri.parse(localAudioPath), AuthCookieManager.getInstance().getCookies());
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        activity = ActivityUtil.getActivity(context);
    }

    @Override
    public DownloadManager.DownloadVisitor injectVisitor() {
        return null;
    }

    @Override
    public void fileUpdate(String key, long current, long total) {
        // A transfer counts as finished when current reaches total; a pending play then starts and
        // hides the progress bar, otherwise the file is just preloaded.
        if (current >= total) {
            downloadState = 2;
            if (pendingPlay) {
                pendingPlay = false;
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).hideProgressBar();
                }
                playAudio();
            } else {
                prepareLocalAudio();
            }
        }
    }

    @Override
    public void onDownFail(FileRecord record) {
        // Resetting to 0 lets a later downloadAudio retry, and the partial file is deleted.
        downloadState = 0;
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideProgressBar();
        }
        try {
            new File(localAudioPath).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtil.showText(LanguageResources.getString(com.library.base.R.string.Connection_Error));
        if (listener != null) {
            listener.onDownloadFailed();
        }
    }

    @Override
    public void onDownloadSuccess(FileRecord record) {

    }

    public void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Stops and clears the current source so another can be set. */
    public void resetAudio() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        playPosition = 0;
    }

    public void playAudio() {
        if (TextUtils.isEmpty(localAudioPath)) {
            return;
        }
        enableRecording();
        // While the file is missing or still downloading, playback is deferred; downloadAudio
        // skips state 1, so this does not start a second download.
        if (!new File(localAudioPath).exists() || downloadState == 1) {
            pendingPlay = true;
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).showProgressBar();
            }
            downloadAudio();
            return;
        }
        prepareMediaPlayer();
        try {
            if (mediaPlayer.isPlaying()) {
                return;
            }
            // MediaPlayer accepts setDataSource only in the idle state, which reset guarantees.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(XApplication.getInstance(), Uri.parse(localAudioPath), AuthCookieManager.getInstance().getCookies());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pauseAudio() {
        pendingPlay = false;
        disableRecording();
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                // The position is saved so onPrepared can seek back to it when the source is
                // prepared again.
                playPosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updatePlayback(long progress) {
        super.updatePlayback(progress);
        if (mediaPlayer != null) {
            mediaPlayer.seekTo((int) progress);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (listener != null) {
            listener.onCompleted();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false makes MediaPlayer also call onCompletion, so the listener's onCompleted
        // runs after an error.
        mp.reset();
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Context context = getContext();
        // A prepare finishing after the host activity began closing is ignored.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // A 450 ms clip becomes 1000 ms, so durationListener receives 1.0 seconds.
        duration = Math.max(1000, mp.getDuration());
        mp.seekTo(playPosition);
        if (listener != null) {
            listener.onDurationReady(duration);
        }
        if (durationListener != null) {
            durationListener.onProgress(duration / 1000);
        }
    }

    /**
     * Moves only the pager's playback view, leaving audio position untouched, unlike
     * updatePlayback.
     */
    public void seekProgress(long progress) {
        super.updatePlayback(progress);
    }

    public void restartIfComplete() {
        // Rewinds when the saved position is within the last second, e.g. duration 30000 and
        // position 29500 reaches 29000, so it restarts at 0.
        if (mediaPlayer != null && playPosition >= duration - 1000) {
            playPosition = 0;
            mediaPlayer.seekTo(0);
        }
    }

    public void downloadAudio() {
        // An existing file is deleted first, so each call downloads afresh; an empty path or a
        // download in progress is skipped.
        if (!TextUtils.isEmpty(localAudioPath) && downloadState != 1) {
            File localFile = new File(localAudioPath);
            if (localFile.exists()) {
                localFile.delete();
            }
            downloadState = 1;
            SourceServiceFactory.create().downloadFile(netAudioUrl, localAudioPath, this);
        }
    }

    public long getCurrentPosition() {
        if (mediaPlayer != null) {
            try {
                return mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public long getDuration() {
        return (long) duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
        // Only a zero duration is reported at once; other values reach the listener through
        // onPrepared.
        if (duration == 0 && listener != null) {
            listener.onDurationReady(duration);
        }
    }

    public void setLocalAudioUrl(String file) {
        localAudioPath = file;
        prepareLocalAudio();
    }

    public void setNetAudioUrl(String netUrl) {
        if (TextUtils.isEmpty(netUrl)) {
            return;
        }
        netAudioUrl = netUrl;
        // The local path is derived from the URL, so the same URL always maps to the same file,
        // which is then downloaded.
        localAudioPath = AppFileUtil.getTinyAudioPath(getContext(), netAudioUrl);
        downloadAudio();
    }

    public void setImgArr(ArrayList<TinyCourseImageUrl> images) {
        ArrayList<String> imgUrls = new ArrayList<>();
        if (images != null) {
            for (TinyCourseImageUrl imageUrl : images) {
                imgUrls.add(imageUrl.getDisplayUrl(activity));
            }
        }
        setImgUrls(imgUrls);
    }

    public void setPlayPosition(int position) {
        this.playPosition = position;
    }

    public boolean isAudioPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setOnDurationChangeListener(ProgressCallback callback) {
        durationListener = callback;
    }

    public void setListener(PlaybackListener audioCallback) {
        listener = audioCallback;
    }
}
