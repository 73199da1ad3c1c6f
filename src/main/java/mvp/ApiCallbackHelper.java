/*
 * Forwards request and upload outcomes to DataCallback and UploadCallback listeners, and busy or
 * finished states to a BaseView, doing nothing when the target is null. Each outcome has one core
 * method that holds the null check and the call, and every alias name only delegates to it, so a
 * change in behaviour belongs in the core method. Only onError also calls end; a plain failure
 * calls failure alone.
 */
package mvp;

import android.app.Activity;

import com.library.util.ToastUtil;

import app.resource.LanguageResources;
import callback.DataCallback;

/**
 * Null-safe hand-over of request outcomes to callbacks, and of busy/finished states to views.
 * Each outcome goes by several names, as the models name them.
 */
public class ApiCallbackHelper {

    /**
     * Core success path that every success alias funnels into; a null data value is passed on
     * unchanged.
     */
    public static <T> void onSuccess(T data, DataCallback<T> callback) {
        if (callback != null) {
            callback.success(data);
        }
    }

    public static <T> void notifySuccess(T data, DataCallback<T> callback) {
        onSuccess(data, callback);
    }

    public static <T> void callSuccess(T data, DataCallback<T> callback) {
        onSuccess(data, callback);
    }

    public static <T> void callResult(T data, DataCallback<T> callback) {
        onSuccess(data, callback);
    }

    /**
     * Core failure path for the six failure aliases; unlike onError it does not call end.
     */
    public static void onFailure(String code, String msg, DataCallback<?> callback) {
        if (callback != null) {
            callback.failure(code, msg);
        }
    }

    public static void notifyFailure(String code, String msg, DataCallback<?> callback) {
        onFailure(code, msg, callback);
    }

    public static void callFailure(String code, String msg, DataCallback<?> callback) {
        onFailure(code, msg, callback);
    }

    public static void callError(String code, String msg, DataCallback<?> callback) {
        onFailure(code, msg, callback);
    }

    public static void onLoadFailure(String code, String msg, DataCallback<?> callback) {
        onFailure(code, msg, callback);
    }

    public static void notifyRequestFailure(String code, String msg, DataCallback<?> callback) {
        onFailure(code, msg, callback);
    }

    /**
     * The request could not be made: a failure without server code or message, then the end.
     */
    public static void onError(DataCallback<?> callback) {
        if (callback != null) {
            // Failure is delivered first and end last, the same order as calling onFailure and
            // then onEnd.
            callback.failure("", "");
            callback.end();
        }
    }

    public static void notifyError(DataCallback<?> callback) {
        onError(callback);
    }

    /**
     * This shares onError with notifyError, so invalid data is reported the same way as a request
     * that could not be made.
     */
    public static void notifyInvalidData(DataCallback<?> callback) {
        onError(callback);
    }

    public static void onEnd(DataCallback<?> callback) {
        if (callback != null) {
            callback.end();
        }
    }

    public static void notifyEnd(DataCallback<?> callback) {
        onEnd(callback);
    }

    public static void callEnd(DataCallback<?> callback) {
        onEnd(callback);
    }

    /**
     * Upload callbacks go through their own core methods, and progress, success and error each
     * check the callback for null separately.
     */
    public static <T> void onUploadSuccess(String localPath, T resourceId, String url, UploadCallback<T> callback) {
        if (callback != null) {
            callback.onSuccess(localPath, resourceId, url);
        }
    }

    public static <T> void notifyUploadSuccess(String localPath, T resourceId, String url, UploadCallback<T> callback) {
        onUploadSuccess(localPath, resourceId, url, callback);
    }

    public static void onUploadProgress(String type, String filePath, int progress, long total, UploadCallback<?> callback) {
        if (callback != null) {
            callback.onProgress(type, filePath, progress, total);
        }
    }

    public static void notifyProgress(String type, String filePath, int progress, long total, UploadCallback<?> callback) {
        onUploadProgress(type, filePath, progress, total, callback);
    }

    public static void onUploadError(UploadCallback<?> callback) {
        if (callback != null) {
            callback.onError();
        }
    }

    /**
     * Overloads the DataCallback notifyError for upload listeners; the compiler picks one by the
     * argument's static type.
     */
    public static void notifyError(UploadCallback<?> callback) {
        onUploadError(callback);
    }

    /**
     * Loading goes through the view's own methods, which by default use LoadingHelper and the
     * activity's progress bar; all four hide aliases end in hideLoading.
     */
    public static void showLoading(BaseView view) {
        if (view != null) {
            view.showLoading();
        }
    }

    public static void showLoadingView(BaseView view) {
        showLoading(view);
    }

    public static void hideLoading(BaseView view) {
        if (view != null) {
            view.hideLoading();
        }
    }

    public static void hideLoadingView(BaseView view) {
        hideLoading(view);
    }

    public static void dismissLoading(BaseView view) {
        hideLoading(view);
    }

    public static void completeLoading(BaseView view) {
        hideLoading(view);
    }

    public static void showSuccess(BaseView view) {
        // The toast appears only while the view has an activity, though its text comes from
        // app-wide language resources.
        if (view != null && view.getActivity() != null) {
            ToastUtil.showText(LanguageResources.getString(com.melsanor.R.string.edit_success));
        }
    }

    public static void finish(BaseView view) {
        Activity activity = view == null ? null : view.getActivity();
        // An activity that is already finishing is left alone, so finishing from two paths does no
        // harm.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public static void finishPage(BaseView view) {
        finish(view);
    }
}
