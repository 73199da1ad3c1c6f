// Stand-in for the FFmpegAndroid FFmpegCmd (not served): the native FFmpeg is not rebuilt, so a
// command begins and ends with result code -1 on a worker thread.
package com.frank.command;

public final class FFmpegCmd {
    public interface OnHandleListener {
        void onBegin();

        void onEnd(int resultCode);
    }

    private FFmpegCmd() {
    }

    public static void execute(String[] commands, OnHandleListener listener) {
        new Thread(() -> {
            listener.onBegin();
            listener.onEnd(-1);
        }).start();
    }
}
