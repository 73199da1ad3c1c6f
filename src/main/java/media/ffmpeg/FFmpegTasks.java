/*
 * Runs FFmpeg commands built by FfmpegCommands to cut a span of a video into a target file, and
 * reports the FFmpeg result code through a progress listener when the command ends.
 */
package media.ffmpeg;

import app.bridge.RequestDispatcher;

import com.frank.command.FFmpegCmd;

import media.ffmpeg2.FfmpegCommands;

/**
 * 通过 FFmpeg 命令处理视频
 */
public class FFmpegTasks {

    public static void trimVideo(String inputPath, int start, int end, String targetPath, RequestDispatcher.ProgressListener listener) {
        // The command takes a start and a length, so end becomes end - start; start 5 and end 20
        // give a clip 15 long that begins at 5.
        executeCommand(FfmpegCommands.buildClipCommand(inputPath, start, end - start, targetPath), new FFmpegCmd.OnHandleListener() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onEnd(int resultCode) {
                if (listener != null) {
                    // The listener gets the final result code, not a running progress value.
                    listener.onProgress(resultCode);
                }
            }
        });
    }

    public static void convertVideo(String inputPath, int start, int end, String targetPath, RequestDispatcher.ProgressListener listener) {
        executeCommand(FfmpegCommands.buildIntraCommand(inputPath, start, end - start, targetPath), new FFmpegCmd.OnHandleListener() {
            @Override
            public void onBegin() {
            }

            @Override
            public void onEnd(int resultCode) {
                if (listener != null) {
                    listener.onProgress(resultCode);
                }
            }
        });
    }

    /**
     * A null command runs nothing, and the listener is never called.
     */
    private static void executeCommand(String[] cmd, FFmpegCmd.OnHandleListener callback) {
        if (cmd != null) {
            FFmpegCmd.execute(cmd, callback);
        }
    }
}
