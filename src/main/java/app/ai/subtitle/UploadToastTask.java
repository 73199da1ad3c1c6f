/*
 * Shows the stored message and code as submit info, tagged "img" or "audio", unless the view is
 * gone by then.
 */
package app.ai.subtitle;

class UploadToastTask implements Runnable {
    final UploadResultTask task;

    UploadToastTask(UploadResultTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.presenter.view == null) {
            return;
        } else {
            task.presenter.view.updateSubmitInfo(task.text, task.url, task.isImage ? "img" : "audio");
        }
    }
}
