/*
 * Loads a file from a URL or resource id through the source service on a background thread. It
 * then posts a CopyToPathRunnable to the main thread, which reads this object's fields to copy the
 * file to the target path, report to the callback and optionally trigger a media scan.
 */
package com.melsanor.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import callbacks.ValueCallback;

import app.image3.ImageLoadListener;

import app.source.auth.SourceServiceFactory;

import com.library.base.XApplication;

import java.io.File;
import java.util.Map;

class DownloadRunnable implements  Runnable {

	final String url;
	final Map headers;
	final String path;
	final ValueCallback callback;
	final boolean notifyMedia;
	final Context context;

	DownloadRunnable(String url, Map headers, String path, ValueCallback callback, boolean notifyMedia, Context context) {
		this.url = url;
		this.headers = headers;
		this.path = path;
		this.callback = callback;
		this.notifyMedia = notifyMedia;
		this.context = context;
	}

	@Override
	public void run() {
		// A one-element array lets the anonymous listener pass the loaded file out; it stays null
		// if nothing is delivered.
		final File[] returnVal = {null};
		try {
			SourceServiceFactory.create().loadFile(XApplication.getInstance(), url, Integer.MIN_VALUE, Integer.MIN_VALUE, headers, new ImageLoadListener<File>() {

				@Override
				public boolean onLoadFailed(Exception e, String target) {
					return false;
				}

				@Override
				public boolean onResourceReady(File resource, String target) {
					// Returning false from either listener method leaves the result to the
					// listener's default handling.
					returnVal[0] = resource;
					return false;
				}

			});
		} catch (Exception e) {
			// Exceptions are only printed; the finally block still reports the outcome.
			e.printStackTrace();
		} finally {
			// This is read right after loadFile returns, so only a resource delivered before then
			// reaches the copy; a null file makes CopyToPathRunnable report null.
			final File tmpFile = returnVal[0];
			new Handler(Looper.getMainLooper()).post(new CopyToPathRunnable(this, tmpFile));
		}
	}
}
