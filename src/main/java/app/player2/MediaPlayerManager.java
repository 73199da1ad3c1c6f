/*
 * Implements BgmPlayer on top of the shared MediaPlayerEngine, playing either one URL or a
 * directory of numbered mp3 recordings as one continuous timeline. For a record: url,
 * setRepeatCount, which serves as play-from-time, lists the directory's mp3 files, orders them by
 * the number between the first and last underscore and reads each file's cumulative end time from
 * the text after the last underscore. A global position in milliseconds is mapped to a segment
 * index and an offset inside it when playback starts, and mapped back when progress is reported or
 * playback stops. The engine calls back into onPrepared, notifyProgress, playNextSegment and
 * onPlayerError, and prepare must run before setRepeatCount for anything to play.
 */
package app.player2;

import android.app.Activity;

import com.melsanor.audio_player.model.BgmConfigBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import app.audioplayer.plugin.BgmPlayer;
import app.audioplayer.plugin.BgmPlayerListener;
import app.audioplayer.plugin.DebugLog;
import bgm.model.Mp3Segment;
import trace.LogStamp;
import trace.ObjectInfo;

/**
 * @desc  Media播放管理器
 *             播放url的规则:
 *             如果是录音文件url(以record:开头): 目录下的mp3文件按文件名中的数值排序后依次播放
 *
 */
public class MediaPlayerManager implements BgmPlayer {

    private final String tag = "MediaPlayerManager";

    private Map<String, String> headers;
    private final Activity activity;
    private final BgmPlayerListener callback;

    /**
     * Path or URL actually handed to the engine: the plain url, or in record mode the file of the
     * segment chosen by initUrlAndPosition.
     */
    private String playUrl;
    /**
     * Url as given, including any record: prefix; setRepeatCount strips the 7-character prefix
     * from it to get the directory.
     */
    private String url;
    /**
     * Set by a "record:" url and cleared by a plain url.
     */
    private boolean merged;
    /**
     * Index into segments of the file being played; only meaningful in record mode.
     */
    private int playIndex;
    /**
     * Start or resume time in milliseconds; in record mode it counts across all segments,
     * otherwise within the single file.
     */
    private int position;
    /**
     * Ordered segments whose totalDuration is the cumulative end time of that file on the overall
     * timeline.
     */
    private final ArrayList<Mp3Segment> segments;
    /**
     * Null until prepare and again after onRelease; every engine call here checks for that.
     */
    private  MediaPlayerEngine mediaPlayer;

    public  MediaPlayerManager(Activity activity, String url, Map<String, String> headers, BgmPlayerListener callback) {
        this.activity = activity;
        this.callback = callback;
        this.segments = new ArrayList<>();
        // Runs while mediaPlayer is still null, so it only records the url, headers and mode
        // without releasing or preparing anything.
        playWithHeaders(url, headers);
        log("<init> and setUrl=" + url);
    }

    /**
     * @desc 重置播放的Url ，position和合成相关字段
     */
    private void initUrlAndPosition() {
        log("initUrlAndPosition mPlayer=" + ObjectInfo.describe(mediaPlayer) + ",isMerged = " + merged);
        if (mediaPlayer == null) {
            return;
        }
        //为数据源请求设置请求头
        mediaPlayer.setHeaders(headers);

        if (!merged) {
            //记录播放的url
            mediaPlayer.setUrl(this.playUrl);
            mediaPlayer.seekTo(position);
            DebugLog.log(tag,"url = "+playUrl);
            DebugLog.log(tag,"position = "+position);
        } else {
            DebugLog.log(tag,"mp3Segments = "+segments);
            // Picks the first segment whose cumulative end is past position and seeks to the
            // remainder; with ends 3000, 7000 and 12000, position 8500 selects index 2 at 8500 -
            // 7000 = 1500. At or beyond the last end no segment matches and the engine keeps its
            // previous url.
            for (int i = 0; i < segments.size(); i++) {
                Mp3Segment segment = segments.get(i);
                if (segment.totalDuration > position) {
                    this.playUrl = segment.filePath;
                    mediaPlayer.setUrl(this.playUrl);
                    DebugLog.log(tag,"url = "+playUrl);
                    this.playIndex = i;
                    long playPosition = position - (i == 0 ? 0 : segments.get(i - 1).totalDuration);
                    DebugLog.log(tag,"position = "+position);
                    DebugLog.log(tag,"playIndex = "+playIndex+"; playPosition = "+playPosition);
                    mediaPlayer.seekTo((int) playPosition);
                    break;
                }
            }
        }
    }

    private void log(String message) {
        notifyMessage("["+LogStamp.current()+"] " + this.tag + " => " + message);
    }

    /**
     * 停止播放
     */
    private void stopPlay(MediaPlayerEngine mediaPlayer, boolean release) {
        StringBuffer stringBuilder = new StringBuffer();
        stringBuilder.append("stopPlay mediaPlayer=" + ObjectInfo.describe(mediaPlayer));
        if (null == mediaPlayer) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            stringBuilder.append(" , isPlaying");
            int progress = mediaPlayer.getCurrentPosition();
            // Converts the engine's in-file time to a global time: playIndex 1 with the first
            // segment ending at 3000 and progress 1200 stores 4200. When the engine is not
            // playing, position keeps its earlier value.
            if (merged) {
                int duration = 0;
                if (playIndex > 0) {
                    duration = segments.get(playIndex - 1).totalDuration;
                }
                position = duration + progress;
            } else {
                position = progress;
            }
            DebugLog.log(tag,"stopPlay, position = "+position+"; currentPosition = "+progress);
        }
        // true goes through the engine's stop, which also clears the guard, and false through its
        // pause; both stop the MediaPlayer.
        if (release) {
            stringBuilder.append(" , isTermination");
            mediaPlayer.stop();
        } else {
            stringBuilder.append(" , is not Termination");
            mediaPlayer.pause();
        }
        log(stringBuilder.toString());
    }

    @Override
    public void setConfig(BgmConfigBean configBean) {

    }

    /**
     * @desc 设置播放的url
     */
    @Override
    public void setUrl(String url) {
        // Headers are reset to null here, unlike a direct playWithHeaders call.
        playWithHeaders(url, null);
    }

    /**
     * 初始化播放器
     */
    @Override
    public void prepare() {
        log("onInitialize mPlayer=" + ObjectInfo.describe(mediaPlayer));
        // Only the first prepare after construction or onRelease binds the engine; registerManager
        // comes before engine.prepare because the listeners it installs call back into this
        // manager.
        if (mediaPlayer == null) {
            mediaPlayer =  MediaPlayerEngine.getInstance();
            mediaPlayer.setContext(activity);
            mediaPlayer.registerManager(this);
            mediaPlayer.prepare();
        }
    }

    /**
     * @desc 设置播放的音量
     */
    @Override
    public void setVolume(float volume) {
    }

    /**
     * @desc 设置播放的url和请求头
     * @param url 播放的完成url
     * @param headers 请求响应需要的头部信息
     */
    @Override
    public void playWithHeaders(String url, Map<String, String> headers) {
        StringBuffer stringBuilder = new StringBuffer();
        stringBuilder.append("setUrl url=" + url);
        DebugLog.log(tag,"PlayerManager setUrl : " + url);
        stringBuilder.append(" , rawUrl=" + this.url);
        this.url = url;
        this.headers = headers;
        // A null url throws NullPointerException here; in record mode playUrl keeps its old value
        // until setRepeatCount chooses a segment.
        if (url.startsWith("record:")) {//意味着是录音的文件
            merged = true;
        } else {
            merged = false;
            playUrl = url;
        }
        stringBuilder.append(" , mPlayer=" + ObjectInfo.describe(mediaPlayer));
        // With an engine already bound, releasing and re-preparing gives the new source a fresh
        // MediaPlayer; playback still waits for setRepeatCount.
        if (mediaPlayer != null) {
            onRelease();
            prepare();
            stringBuilder.append(" , onRelease and onInitialize");
        }
        log(stringBuilder.toString());
    }

    /**
     * @desc 设置播放速率
     * @param playRate
     */
    @Override
    public void setSpeed(float playRate) {
        if (mediaPlayer != null) {
            mediaPlayer.setPlayRate(playRate);
        }
    }

    /**
     * @desc 播放，从指定的位置开始播放
     * @param playTime
     */
    @Override
    public void setRepeatCount(Integer playTime) {
        StringBuffer stringBuilder = new StringBuffer();
        stringBuilder.append("play function isMerged=" + merged);
        DebugLog.log(tag,"play : " + playTime);
        //意味着是为了合成音频
        if (merged) {
            //获取录音对应的文件路径
            String path = url.substring(7);
            // The record: prefix is 7 characters, and the rest is joined directly to file names
            // below, so it needs a trailing separator.
            File file = new File(path);
            if (file.exists() && file.isDirectory()) {
                List<String> names = new ArrayList<>();
                //筛选出有合法后缀名的文件名列表即其集合
                String nameFiles[] = file.list();
                if (nameFiles != null) {
                    for (String name : nameFiles) {
                        if (name.endsWith(".mp3")) {
                            names.add(name);
                        }
                    }
                }
                //通过文件名中包含的数值排序文件
                Collections.sort(names, new Comparator<String>() {
                    // The sort key is the integer between the first and last underscore, 5 for
                    // rec_5_12000.mp3; if parsing file1 throws, file2 is never parsed, both keys
                    // stay 0 and the pair compares equal.
                    public int compare(String file1, String file2) {
                        int num1 = 0, num2 = 0;
                        try {
                            int index = file1.indexOf("_");
                            int lastIndex = file1.lastIndexOf("_");
                            num1 = Integer.parseInt(file1.substring(index + 1, lastIndex));
                            index = file2.indexOf("_");
                            lastIndex = file2.lastIndexOf("_");
                            num2 = Integer.parseInt(file2.substring(index + 1, lastIndex));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (num1 == num2) {
                            return 0;
                        } else if (num1 > num2) {
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                });
                //重置(主要是刷新合成音频相关变量)
                segments.clear();
                // Cleared only when the directory exists; for a missing directory the previous
                // segments remain in use.
                for (String name : names) {
                    name = path + name;
                    File fileName = new File(name);
                    if (fileName.exists() && fileName.isFile()) {
                        Mp3Segment segment = new Mp3Segment(name);
                        // Splitting the full path still yields the text after the last underscore,
                        // so rec_5_12000.mp3 gives 12000 once cut at the first dot; a name without
                        // that underscore-number-dot tail throws here.
                        String[] splitInfo = name.split("_");
                        String totalInfo = splitInfo[splitInfo.length - 1];
                        segment.totalDuration =  Integer.valueOf(totalInfo.substring(0, totalInfo.indexOf(".")));
                        segments.add(segment);
                    }
                }
            }
        }
        // A null playTime, as from onResume, keeps the position saved by stopPlay.
        if (playTime != null) {
            position = playTime;
            DebugLog.log(tag,"设置播放起始位置, position = "+position);
        }
        stringBuilder.append("playTime=" + playTime);
        initUrlAndPosition();
        stringBuilder.append("mPlayer=" + ObjectInfo.describe(mediaPlayer));
        if (mediaPlayer != null) {
            // If initUrlAndPosition switched the engine to another file, its setUrl already
            // stopped playback, so play runs and loads the new file; with the same file and a
            // playing engine only the seek applies.
            if (!mediaPlayer.isPlaying()) {
                DebugLog.log(tag,"play : mp");
                stringBuilder.append("mPlayer.play()");
                mediaPlayer.play();
            }
        }
        log(stringBuilder.toString());
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void onBuffering() {
    }

    public void playNextSegment() {
        // Called from the engine's completion listener. Plain mode and the last segment end
        // playback and reset position to 0 so the next start begins from the beginning; otherwise
        // the next file is loaded and played from 0.
        if (!merged) {
            callback.onComplete();
            position = 0;
            DebugLog.log(tag,"播放停止, position置0");
            return;
        }
        if (playIndex >= segments.size() - 1) {
            callback.onComplete();
            position = 0;
            DebugLog.log(tag,"播放停止, position置0");
            return;
        }
        playIndex++;
        if (mediaPlayer != null) {
            MediaPlayerEngine mp = this.mediaPlayer;
            // The new path differs from the finished segment, so the engine's setUrl also runs its
            // pause, advancing the guard before play.
            mp.setUrl(segments.get(playIndex).filePath);
            mp.seekTo(0);
            mp.play();
            DebugLog.log(tag,"开始播放下一个，playIndex = " + playIndex + "; url = " + this.playUrl);
        }
    }

    public void onPlayerError() {
        callback.onStart();
    }

    /**
     * Every log line from this class, and from the engine once registerManager has run, reaches
     * the listener here.
     */
    public void notifyMessage(String message) {
        callback.onError(message);
    }

    public void onPrepared() {
    }

    public void notifyProgress(int progress) {
        // Adds the previous segment's cumulative end, so progress 1500 in segment 2 after an end
        // of 7000 reports 8500.
        if (merged) {
            int pendingProgress = 0;
            if (playIndex > 0) {
                pendingProgress = segments.get(playIndex - 1).totalDuration;
            }
            progress += pendingProgress;
        }
        callback.onProgress(progress);
    }

    @Override
    public void onPause() {
        DebugLog.log(tag,"onPause");
        stopPlay(this.mediaPlayer, false);
        log("onPause mPlayer=" + ObjectInfo.describe(mediaPlayer));
    }

    /**
     * @desc 释放
     */
    @Override
    public void onRelease() {
        log("onRelease mPlayer=" + ObjectInfo.describe(mediaPlayer));
        DebugLog.log(tag,"onRelease");
        // The engine singleton survives; only its MediaPlayer is released and this manager drops
        // its reference, so prepare must run again before playback.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.unregisterManager();
            this.mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onResume() {
        DebugLog.log(tag,"onResume");
        // Rescans the directory in record mode and resumes from the saved position.
        setRepeatCount(null);
        log("onResume");
    }

    @Override
    public void onStop() {
        DebugLog.log(tag,"onStop");
        log("onStop");
        // Saves the global position before stopping, as onPause does.
        stopPlay(this.mediaPlayer, true);
    }

}
