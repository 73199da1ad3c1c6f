/*
 * Carries the archive path, unpack folder and version of a template download to
 * TemplateCleanupTask, and starts that task on a new thread the first time progress shows soFar
 * reaching totalBytes; the success and failure callbacks do nothing.
 */
package com.melsanor.util;

import app.bridge.DownloadManager;
import storage.FileRecord;

class TemplateDownloadListener implements DownloadManager.DownloadCallback<FileRecord> {

    final String filePath;
    final String dirPath;
    final int version;
    /**
     * Guards against starting a second cleanup thread when progress reports the full size more
     * than once.
     */
    private boolean downloadStarted;

    TemplateDownloadListener(String filePath, String dirPath, int version) {
        this.filePath = filePath;
        this.dirPath = dirPath;
        this.version = version;
        this.downloadStarted = false;
    }

    @Override
    public DownloadManager.DownloadVisitor injectVisitor() {
        return null;
    }

    @Override
    public void onDownloadSuccess(FileRecord fileRecord) {

    }

    @Override
    public void onDownFail(FileRecord fileRecord) {

    }

    @Override
    public void fileUpdate(String fileId, long soFar, long totalBytes) {
        // A totalBytes of 0 already meets this check on the first progress update.
        if (soFar >= totalBytes && !downloadStarted) {
            downloadStarted = true;
            new Thread(new TemplateCleanupTask(this)).start();
        }
    }
}
