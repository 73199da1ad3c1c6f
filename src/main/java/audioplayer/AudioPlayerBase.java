/*
 * Supplies a factory for new AudioPlayer instances and the listener through which they report
 * millisecond progress and completion.
 */
package audioplayer;

/**
 * 音频播放器
 */
public abstract class AudioPlayerBase {

    /**
     * 创建一个音乐播放器。
     */
    public static AudioPlayer create() {
        return new AudioPlayer();
    }

    public interface ProgressListener {
        /**
         * AudioPlayer播放进度更新回调
         */
        void onProgress(int maxTime, int progress);

        /**
         * AudioPlayer播放完成
         */
        void onComplete();
    }
}
