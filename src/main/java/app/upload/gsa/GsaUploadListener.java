/*
 * Callbacks GsaUploadManager uses to show progress, report an added task with its details, or
 * report failure by cache id.
 */
package app.upload.gsa;

public interface GsaUploadListener {
    void showProgressDialog();

    void showUploadProgress(int progress);

    void onTaskAdded(String taskId, String videoUrl, String trainingId, String cacheId, String addTaskTime);

    void onTaskFailed(String cacheId);
}
