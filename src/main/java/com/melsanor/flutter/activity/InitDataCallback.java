/*
 * Carries the course's image and action lists, and the empty bean lists they will be copied into,
 * from the PCM-to-WAV conversion to an InitDataRunnable posted on the activity's handler.
 */
package com.melsanor.flutter.activity;

import media.AudioEditor;

import java.util.List;

class InitDataCallback implements AudioEditor.MixCallback {
    final TinyBgmActivity activity;
    final List tinyImgUrls;
    final List imageBeans;
    final List actions;
    final List actionBeans;

    InitDataCallback(TinyBgmActivity activity, List tinyImgUrls, List imageBeans, List actions, List actionBeans) {
        this.activity = activity;
        this.tinyImgUrls = tinyImgUrls;
        this.imageBeans = imageBeans;
        this.actions = actions;
        this.actionBeans = actionBeans;
    }

    @Override
    public void onResult(int resultCode) {
        activity.getHandler().post(new InitDataRunnable(this, resultCode));
    }
}
