/*
 * Saves a bitmap to a new image file once album access has been requested, and reports the outcome
 * as text through a Callback2<String>. The steps are static nested classes, each holding a
 * reference to the step before. The access callback starts a background thread, that thread writes
 * the file, and the save result posts a notice back to the UI thread. With a null callback no
 * notice is posted and the media scan is skipped.
 */
package app.share3;

import android.app.Activity;
import android.graphics.Bitmap;

import app.callbacks.VoidCallback;

import app.resource.LanguageResources;

import callback.Callback2;

import com.library.util.FileUtils;
import com.melsanor.R;
import com.melsanor.util.ActivityUtil;
import com.melsanor.util.AppFileUtil;

public class ShareSaveBitmapAction extends ShareAction {
    public static void saveBitmap(Activity activity, Bitmap bitmap, Callback2<String> callback) {
        // Saving starts only when requestAlbumAccess invokes SaveBitmapCallback.callback().
        ActivityUtil.requestAlbumAccess(activity, true, new SaveBitmapCallback(activity, bitmap, callback));
    }

    @Override
    public void share() {
        saveBitmap(activity, bitmap, callback);
    }

    static class SaveBitmapCallback implements VoidCallback {
        final Activity activity;
        final Bitmap bitmap;
        final Callback2<String> callback;

        SaveBitmapCallback(Activity activity, Bitmap bitmap, Callback2<String> callback) {
            this.activity = activity;
            this.bitmap = bitmap;
            this.callback = callback;
        }

        static class SavePicTask implements Runnable {

            final SaveBitmapCallback saveBitmapCallback;

            SavePicTask(SaveBitmapCallback saveBitmapCallback) {
                this.saveBitmapCallback = saveBitmapCallback;
            }

            @Override
            public void run() {
                // The path is made on the background thread, just before the bitmap is written to
                // it.
                String path = AppFileUtil.newImagePath(saveBitmapCallback.activity);
                FileUtils.savePic(saveBitmapCallback.bitmap, path, new SavePicResultCallback(this, path));
            }

            static class SavePicResultCallback implements FileUtils.HandlerCallback {

                final SavePicTask savePicTask;
                final String      path;

                SavePicResultCallback(SavePicTask savePicTask, String path) {
                    this.savePicTask = savePicTask;
                    this.path = path;
                }

                @Override
                public void onFailure() {
                    // Both outcomes post to the UI thread only when a callback exists, so the
                    // callback runs on the UI thread.
                    if (savePicTask.saveBitmapCallback.callback != null) {
                        savePicTask.saveBitmapCallback.activity.runOnUiThread(new NotifySaveFailure(this));
                    }
                }

                @Override
                public void onSuccess() {
                    if (savePicTask.saveBitmapCallback.callback != null) {
                        savePicTask.saveBitmapCallback.activity.runOnUiThread(new NotifySaveSuccess(this));
                    }
                }

                static class NotifySaveFailure implements Runnable {

                    final SavePicResultCallback savePicResultCallback;

                    NotifySaveFailure(SavePicResultCallback savePicResultCallback) {
                        this.savePicResultCallback = savePicResultCallback;
                    }

                    @Override
                    public void run() {
                        savePicResultCallback.savePicTask.saveBitmapCallback.callback.callback(LanguageResources.getString(R.string.share_save_failure));
                    }
                }

                static class NotifySaveSuccess implements Runnable {
                    final SavePicResultCallback savePicResultCallback;

                    NotifySaveSuccess(SavePicResultCallback savePicResultCallback) {
                        this.savePicResultCallback = savePicResultCallback;
                    }

                    @Override
                    public void run() {
                        // The message is the success text followed directly by the file path, with
                        // no separator added here.
                        savePicResultCallback.savePicTask.saveBitmapCallback.callback.callback(LanguageResources.getString(R.string.share_save_success) + savePicResultCallback.path);
                        // A media scan is requested for the new file after the caller has been
                        // told.
                        ActivityUtil.notifyMediaScan(savePicResultCallback.savePicTask.saveBitmapCallback.activity, savePicResultCallback.path);
                    }
                }
            }
        }

        @Override
        public void callback() {
            // Runs the file write on a new thread so saving does not block the thread that granted
            // access.
            new Thread(new SavePicTask(this)).start();
        }
    }
}
