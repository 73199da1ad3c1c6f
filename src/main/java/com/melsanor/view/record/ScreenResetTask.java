/*
 * When run, keeps the screen of the given layout's activity on; startRecording posts it with a
 * one-second delay.
 */
package com.melsanor.view.record;

import com.melsanor.util.ActivityUtil;

/**
 * 开始录音，录音界面常亮
 */
class ScreenResetTask implements Runnable {
    final SingleSegmentRecordLayout layout;
    ScreenResetTask(SingleSegmentRecordLayout layout) {
        this.layout = layout;
    }
    @Override
    public void run() {
        ActivityUtil.keepScreenOn(layout.activity);
    }
}
