/*
 * Finishes activity setup once the PCM-to-WAV conversion reports back. A failure closes the
 * activity. On success the course is repointed at the WAV, the image and action models are copied
 * into beans, and a player fragment is built from them and placed in the layout.
 */
package com.melsanor.flutter.activity;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.business.common.flutter.bean.tiny.TinyCourseImageUrlBean;
import com.melsanor.business.common.flutter.bean.tiny.TinyRecordActionBean;
import com.melsanor.dao.ElementCacheHelper;
import com.melsanor.model.TinyCourseImageUrl;
import com.melsanor.model.TinyRecordAction;

import java.io.File;
import java.util.List;

class InitDataRunnable implements Runnable {
    final InitDataCallback callback;
    final int result;

    InitDataRunnable(InitDataCallback initDataCallback, int resultCode) {
        this.callback = initDataCallback;
        this.result = resultCode;
    }

    public void run() {
        // Any nonzero conversion code closes the screen without building the player.
        if (this.result != 0) {
            this.callback.activity.finish();
            return;
        }
        // The original PCM file is deleted and spareAudioUrl now points at the WAV; saving the
        // course keeps the cache in step with the file that still exists.
        File f = new File(this.callback.activity.tinyCourse.spareAudioUrl);
        f.delete();
        this.callback.activity.tinyCourse.spareAudioUrl = this.callback.activity.wavPath;
        ElementCacheHelper.saveTinyElement(this.callback.activity.tinyCourse);
        // Either source list may be null; the matching bean list then stays empty and the player
        // is built without it.
        if (this.callback.tinyImgUrls != null) {
            for (TinyCourseImageUrl data : (List<TinyCourseImageUrl>) this.callback.tinyImgUrls) {
                TinyCourseImageUrlBean tinyCourseImageUrlBean = new TinyCourseImageUrlBean();
                tinyCourseImageUrlBean.imageUrl = data.imageUrl;
                tinyCourseImageUrlBean.thumbnail = data.thumbnail;
                tinyCourseImageUrlBean.localImgUrl = data.getLocalFlutterPath(this.callback.activity.activity);
                this.callback.imageBeans.add(tinyCourseImageUrlBean);
            }
        }

        if (this.callback.actions != null) {
            for (TinyRecordAction action : (List<TinyRecordAction>) this.callback.actions) {
                TinyRecordActionBean tinyRecordActionBean = new TinyRecordActionBean();
                tinyRecordActionBean.id = action.id;
                tinyRecordActionBean.a = action.a;
                tinyRecordActionBean.t = action.t;
                tinyRecordActionBean.idx = action.idx;
                this.callback.actionBeans.add(tinyRecordActionBean);
            }
        }

        // The player receives the filled bean lists, the course's text and segment paths, the WAV
        // to play, and the duration formatted for display.
        this.callback.activity.flutterAudioService = FlutterTinyAudioServiceImpl.createWithAudio(
                this.callback.activity.activity, false, this.callback.imageBeans,
                this.callback.actionBeans, this.callback.activity.tinyCourse.textPath,
                this.callback.activity.tinyCourse.segmentPath, this.callback.activity.wavPath,
                NumberUtil.formatMediaDuration(this.callback.activity.tinyCourse.audioDuration));
        // Registers the activity so player actions such as saveMicroCourse reach it.
        this.callback.activity.flutterAudioService.setCallback(this.callback.activity);
        // The commit is allowed even if the activity state was already saved, so the fragment is
        // still attached. Any other exception is only logged.
        try {
            this.callback.activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flutter_fragment_layout, this.callback.activity.flutterAudioService).commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
