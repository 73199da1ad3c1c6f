/*
 * Builds the audio-only variant of the tiny player page by reusing the base class factory for its
 * argument bundle.
 */
package com.melsanor.flutter.activity;

import android.app.Activity;

import com.melsanor.business.common.flutter.bean.tiny.TinyCourseImageUrlBean;
import com.melsanor.business.common.flutter.bean.tiny.TinyRecordActionBean;
import com.melsanor.view.player.FlutterTinyPlayerServiceImpl;

import java.util.List;

/**
 * The tiny-course player page over a local audio file without subtitles, as the background-music
 * screen shows it.
 */
public class FlutterTinyAudioServiceImpl extends FlutterTinyPlayerServiceImpl {

    public static FlutterTinyAudioServiceImpl createWithAudio(Activity activity, boolean enableImageEdit,
                                                              List<TinyCourseImageUrlBean> imgArr,
                                                              List<TinyRecordActionBean> tinyActions,
                                                              String textPath, String segmentPath,
                                                              String audioPath, int duration) {
        // The base factory only assembles arguments from the images, actions, text, segment and
        // audio paths and the duration; the false and the two nulls are fixed for this variant.
        FlutterTinyPlayerServiceImpl player = newInstance(activity, false, enableImageEdit, imgArr, tinyActions,
                textPath, segmentPath, audioPath, null, null, duration);
        FlutterTinyAudioServiceImpl service = new FlutterTinyAudioServiceImpl();
        // Copying that bundle into a new instance of this subclass makes the returned page this
        // type while keeping the arguments newInstance built.
        service.setArgumentsSafely(player.getArgumentsBundle());
        return service;
    }
}
