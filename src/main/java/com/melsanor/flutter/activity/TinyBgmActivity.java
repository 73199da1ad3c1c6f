/*
 * Hosts a Flutter player for adding background music to a recorded course. The intent supplies the
 * course, and initData converts its PCM audio to a WAV, after which InitDataRunnable builds the
 * player. When the player calls saveMicroCourse, the WAV is mixed with the chosen music, converted
 * to MP3 and stored on the course before the audio creation screen opens. Each audio step reports
 * through a callback that posts its follow-up to this activity's handler.
 */
package com.melsanor.flutter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.activity.session.tiny.edit.util.AudioCreateIntentBundle;
import com.melsanor.business.common.flutter.bean.callback.TinyPlayerCallback;
import com.melsanor.business.common.flutter.bean.tiny.TinyBgmBean;
import com.melsanor.business.common.flutter.bean.tiny.TinyBgmModeBean;
import com.melsanor.business.common.flutter.bean.tiny.TinyCourseImageUrlBean;
import com.melsanor.business.common.flutter.bean.tiny.TinyRecordActionBean;
import com.melsanor.componentservice.media.bean.AudioMixParamBean;
import com.melsanor.componentservice.media.bean.ConvertedParamBean;
import com.melsanor.dao.TinyCourse;
import com.melsanor.model.TinyCourseImageUrl;
import com.melsanor.model.TinyRecordAction;
import com.melsanor.support.media.UMULog;
import com.melsanor.util.AppFileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.holder.AiAudioRetryEvent;
import media.AudioEditor;

public class TinyBgmActivity extends BaseActivity implements TinyPlayerCallback {
    /**
     * Set from the intent in onIntentEvent and passed on unchanged to the next screen.
     */
    AudioCreateIntentBundle bundle;
    TinyCourse tinyCourse;
    /**
     * Null until InitDataRunnable creates it, which is why the lifecycle methods check it.
     */
    FlutterTinyAudioServiceImpl flutterAudioService;
    /**
     * WAV made from the course's PCM at startup; it is both what the player plays and the source
     * for mixing.
     */
    String wavPath;
    private String wavDir;
    private String mp3Dir;


    private String newMp3Path() {
        return mp3Dir + File.separator + "audio_" + System.currentTimeMillis() + ".mp3";
    }

    private String newWavPath() {
        return wavDir + File.separator + "audio_" + System.currentTimeMillis() + ".wav";
    }

    /**
     * An empty source returns before the progress bar shows. With no music path there is nothing
     * to mix, so the source goes straight to MP3 and is kept. Otherwise a null parameter bean is
     * replaced by a default one, and the mix writes to a new WAV.
     */
    private void mixAudio(final String srcFilePath, final String mixFilePath, AudioMixParamBean audioMixParamBean) {
        if (TextUtils.isEmpty(srcFilePath)) {
            return;
        }

        showProgressBar();
        if (TextUtils.isEmpty(mixFilePath)) {
            convertToMp3AndApply(srcFilePath, false);
            return;
        }

        AudioMixParamBean tmpParam = audioMixParamBean;
        if (tmpParam == null) {
            tmpParam = new AudioMixParamBean();
        }

        String outputPath = newWavPath();
        AudioEditor.mixAudio(srcFilePath, mixFilePath, outputPath, tmpParam,
                new MixCallback(this, outputPath, srcFilePath));
    }

    /**
     * Converts with default parameters to a fresh MP3 path; deleteWavFile tells ConvertCallback
     * whether to remove the input after a successful conversion.
     */
    final void convertToMp3AndApply(String wavFilePath, boolean deleteWavFile) {
        String mp3Name = newMp3Path();
        AudioEditor.convertToMp3(wavFilePath, mp3Name, new ConvertedParamBean(),
                new ConvertCallback(this, deleteWavFile, wavFilePath, mp3Name));
    }

    /**
     * Relies on tinyCourse having been set by onIntentEvent. The directories must be resolved
     * before newWavPath is called, since it builds the path from wavDir.
     */
    @Override
    protected void initData() {
        super.initData();
        wavDir = AppFileUtil.getWavAudioDir(this);
        mp3Dir = AppFileUtil.getMp3AudioDir(this);
        // These empty lists are filled by InitDataRunnable after the conversion.
        List<TinyCourseImageUrlBean> imageBeans = new ArrayList<>();
        List<TinyRecordActionBean> actionBeans = new ArrayList<>();

        List<TinyCourseImageUrl> tinyImgUrls = tinyCourse.tinyImgUrls;
        List<TinyRecordAction> actions = tinyCourse.actions;
        wavPath = newWavPath();
        AudioEditor.pcmToWav(tinyCourse.spareAudioUrl, wavPath, new ConvertedParamBean(),
                new InitDataCallback(this, tinyImgUrls, imageBeans, actions, actionBeans));
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * Playback stops when the screen leaves view and resumes in onResume when it returns.
     */
    @Override
    protected void onStop() {
        if (flutterAudioService != null) {
            flutterAudioService.stopPlayback();
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        if (flutterAudioService != null) {
            flutterAudioService.resumePlayback();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (flutterAudioService != null) {
            flutterAudioService.clear();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flutter);

        EventBus.getDefault().register(this);
    }

    /**
     * Closes the screen if the bundle, its course or the course's spare audio path is missing,
     * since initData converts that path.
     */
    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        this.bundle = intent.getParcelableExtra("bundle");
        if (this.bundle == null || this.bundle.tinyCourse == null) {
            finish();
        } else {
            this.tinyCourse = this.bundle.tinyCourse;
            if (TextUtils.isEmpty(this.tinyCourse.spareAudioUrl)) {
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AiAudioRetryEvent event) {
        finish();
    }

    /**
     * Builds mix settings from the player's choice and mixes them into wavPath; a null bean does
     * nothing.
     */
    @Override
    public void saveMicroCourse(TinyBgmBean tinyBgmBean) {
        UMULog.d("FlutterTinyBgmActivity", "saveMicroCourse");
        if (tinyBgmBean == null) {
            return;
        }
        final AudioMixParamBean audioMixParamBean = new AudioMixParamBean();
        audioMixParamBean.startSec = tinyBgmBean.start / 1000;
        // Volume is a percentage turned into a rate, for example 80 becomes 0.8.
        audioMixParamBean.volumeRate = tinyBgmBean.volume / 100f;
        TinyBgmModeBean playMode = tinyBgmBean.playMode;//淡入 淡出时间单位毫秒
        if (playMode != null) {
            // Each flag is on only when its value is exactly 1; without a play mode, the defaults
            // of AudioMixParamBean apply.
            audioMixParamBean.fadeIn = playMode.fadeIn == 1;
            audioMixParamBean.fadeInSec = playMode.fadeInTime / 1000;
            audioMixParamBean.fadeOut = playMode.fadeOut == 1;
            audioMixParamBean.fadeOutSec = playMode.fadeOutTime / 1000;
            audioMixParamBean.loop = playMode.loop == 1;
        }
        mixAudio(wavPath, tinyBgmBean.path, audioMixParamBean);
    }

    /**
     * Left empty, so these player requests do nothing on this screen.
     */
    @Override
    public void goSessionCreateAudioPhotoEditActivity(Activity context) {
    }

    @Override
    public void goPhotoBrowseActivity(Context context, ArrayList<String> imgUrl, int currentItem) {
    }

    @Override
    public String getRealNetUrl(String url, int fileType) {
        return null;
    }
}
