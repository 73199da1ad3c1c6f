/*
 * Posted by DownloadRunnable to the main thread, it copies the downloaded file to the owner's
 * target path and reports that path, or null on failure, to the owner's callback.
 */
package com.melsanor.util;

import com.library.util.FileBaseHandlerHelper;

import java.io.File;

class CopyToPathRunnable implements Runnable {

	final DownloadRunnable owner;
	final File file;

	CopyToPathRunnable(DownloadRunnable runnable, File fl) {
		owner = runnable;
		file = fl;
	}

	@Override
	public void run() {
		boolean isSucceed = false;
		// A null file comes from a failed download; the copy is skipped and the callback gets
		// null.
		if (file != null) {
			File tmpDstFile = new File(owner.path);
			isSucceed = FileBaseHandlerHelper.copy(file, tmpDstFile);
		}
		if (owner.callback != null) {
			if (isSucceed) {
				owner.callback.callback(owner.path);
				if (owner.notifyMedia) {
					//更新相册
					ActivityUtil.notifyMediaScan(owner.context, owner.path);
				}
			} else {
				owner.callback.callback(null);
			}
		}

	}
}
