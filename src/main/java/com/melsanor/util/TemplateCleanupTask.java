/*
 * Runs on its own thread after a template archive has finished downloading: it unzips the archive
 * into the version folder, deletes the archive, then deletes every entry under the template root
 * whose name does not parse to the downloaded version.
 */
package com.melsanor.util;

import com.library.util.FileBaseHandlerHelper;
import com.library.util.NumberUtil;

import java.io.File;

class TemplateCleanupTask implements Runnable {

    final TemplateDownloadListener listener;

    TemplateCleanupTask(TemplateDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Any exception ends the task at that step, so a failed unzip skips both the archive
        // deletion and the pruning.
        try {
            ZipUtil.unzip(listener.filePath, listener.dirPath);
            FileBaseHandlerHelper.delete(listener.filePath);

            File dir = new File(PptTemplateHelper.getTemplateDir());
            if (dir.exists() && dir.isDirectory()) {
                final String[] children = dir.list();
                if (children != null) {
                    for (String name : children) {
                        if (name != null && listener.version != NumberUtil.parseInt(name)) {
                            FileBaseHandlerHelper.delete(PptTemplateHelper.getTemplateDir().concat(name));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
