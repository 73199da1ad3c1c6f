package app.progress;

/**
 * 进度回调
 */
public interface ProgressListener {

    /**
     * 进度
     * @param progress      进度
     */
    void onProgress(int progress);
}
