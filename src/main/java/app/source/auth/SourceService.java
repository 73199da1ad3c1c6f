/*
 * Declares the app's contract for reaching stored resources, in three groups: image loading
 * through ImageRequestBuilder requests, file upload, download and CDN url building, and auth that
 * supplies cookie headers or resolves signed urls. Many members are alternate names for one
 * operation, and SourceServiceImpl routes them into a handful of shared paths. Url auth results
 * arrive through ResultListener, whose onStart comes before resolution begins. Cookie headers
 * arrive through HeadersCallback. Instances come from SourceServiceFactory, which hands out one
 * shared object.
 */
package app.source.auth;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.Key;
import com.melsanor.business.source.auth.ResultListener;
import com.melsanor.support.upload.util.bucket.UploadListener;
import com.melsanor.support.upload.util.bucket.UploadObj;

import java.io.File;
import java.util.List;
import java.util.Map;

import app.bridge.DownloadManager;
import app.image3.ImageLoadListener;
import app.image3.ImageRequestBuilder;
import app.image3.ImageTarget;
import storage.FileRecord;

/**
 * The app's access to its stored resources: showing images, uploading and downloading files, and
 * the auth (signed urls, CDN cookies) those requests need.
 */
public interface SourceService {

    /** Gets the request headers (CDN cookies) for one resource. */
    interface HeadersCallback {
        /**
         * Receives a header map that is empty when no valid cookie is held; SourceServiceImpl
         * calls it on the caller's thread before returning.
         */
        void onHeaders(Map<String, String> headers);
    }

    // images

    void load(ImageRequestBuilder request);

    /**
     * Starts the request with the given target; the one-argument load passes a null target
     * instead.
     */
    void load(ImageRequestBuilder request, ImageTarget<Drawable> target);

    /**
     * Builds a request from the context and url, with the view as its destination, and starts it.
     */
    void load(Context context, String url, ImageView view);

    /**
     * Same as the plain form, with drawable resource ids shown while loading and on failure.
     */
    void load(Context context, String url, int placeholderRes, int errorRes, ImageView view);

    /**
     * In SourceServiceImpl this and display, execute, loadRequest and loadImage(request) all
     * forward to load(request).
     */
    void loadInto(ImageRequestBuilder request);

    void loadInto(Context context, String url, ImageView view);

    void display(ImageRequestBuilder request);

    void execute(ImageRequestBuilder request);

    void loadRequest(ImageRequestBuilder request);

    void loadImage(ImageRequestBuilder request);

    void loadImage(ImageRequestBuilder request, ImageTarget<Drawable> target);

    void loadImage(Context context, String url, ImageView view);

    void loadImage(Context context, String url, int placeholderRes, int errorRes, ImageView view);

    void loadTarget(ImageRequestBuilder request, ImageTarget<Drawable> target);

    /**
     * In SourceServiceImpl this simply starts the request with the target, exactly like
     * loadTarget.
     */
    void preload(ImageRequestBuilder request, ImageTarget<Drawable> target);

    void displayImage(Context context, String url, ImageView view);

    void loadDefaultImage(Context context, String url, ImageView view);

    /** Blocks; call off the main thread. */
    boolean isCached(Context context, String url);

    /** Blocks until the file is there, then calls the listener; call off the main thread. */
    void loadFile(Context context, String url, int width, int height, Map<String, String> headers, ImageLoadListener<File> listener);

    /**
     * Same blocking download as loadFile, as is downloadFile with these arguments.
     */
    void downloadToFile(Context context, String url, int width, int height, Map<String, String> headers, ImageLoadListener<File> listener);

    void downloadFile(Context context, String url, int width, int height, Map<String, String> headers, ImageLoadListener<File> listener);

    String getCachePath(String url);

    /**
     * Glide cache key combining the path with the file's last-modified time, so it changes
     * whenever the file is rewritten.
     */
    Key getSignature(String localPath);

    /**
     * Adds a width to the url through ImageUrlHelper.
     */
    String appendWidthUrl(String url, int width);

    /**
     * Gives the url with a rotate operation of the given degrees applied; null or empty input
     * gives an empty string.
     */
    String rotateUrl(String url, int degrees);

    // files

    void downloadFile(String url, String localPath, DownloadManager.DownloadCallback<FileRecord> callback);

    /**
     * Hands the upload to the shared UploadHelper; startUpload makes the same call, and
     * uploadFiles matches the list form.
     */
    void upload(UploadObj uploadObj);

    void upload(UploadObj uploadObj, boolean copyCallback);

    void upload(List<UploadObj> uploadObjs, UploadListener listener);

    void uploadFiles(List<UploadObj> uploadObjs, UploadListener listener);

    void startUpload(UploadObj uploadObj);

    /** The display (CDN) url of an uploaded file. */
    String resolveUrl(String url);

    /**
     * Same as resolveUrl(String).
     */
    String buildUrl(String path);

    // auth

    Map<String, String> getCookieMap(String url);

    /**
     * Returns the same map as getCookieMap.
     */
    Map<String, String> getSourceInfo(String url);

    /**
     * Delivers getCookieMap's headers to the callback straight away; getRequestHeaders does the
     * same.
     */
    void getCookies(String subject, String parentType, String category, String fileName, int resourceType, String url, HeadersCallback callback);

    void getRequestHeaders(String subject, String parentType, String category, String fileName, int resourceType, String url, HeadersCallback callback);

    /**
     * Resolves a signed url for the described resource; the listener gets the signed url, or the
     * original when resolution fails, with the original url as its second argument.
     */
    void signUrl(String url, String subject, String parentType, String category, String fileName, int resourceType, String source, ResultListener<String, String> listener);

    void transformUrl(String url, String subject, String parentType, String category, String fileName, int resourceType, String source, ResultListener<String, String> listener);

    /**
     * Like signUrl, but also sends the parent id with the auth request.
     */
    void transformUrlWithParent(String url, String subject, String parentType, String category, String fileName, int resourceType, String parentId, String source, ResultListener<String, String> listener);

    void fetchPlayUrl(String url, String subject, String parentType, String category, String fileName, int resourceType, String source, ResultListener<String, String> listener);

    /**
     * Uses transformUrlWithParent with extra as the parent id when extra is non-empty, and signUrl
     * otherwise.
     */
    void fetchPlayUrlWithExtra(String url, String subject, String parentType, String category, String fileName, int resourceType, String extra, String source, ResultListener<String, String> listener);

    /**
     * Resolves an auth url for a picture source; an empty url is delivered back unchanged right
     * after onStart.
     */
    void resolveUrl(String url, String configId, ResultListener<String, String> listener);

    void requestUrl(String url, String configId, ResultListener<String, String> listener);

    /** Gives the path of a local copy of the image, downloading it first when needed. */
    void resolveLocalImage(String url, String configId, ResultListener<String, String> listener);
}
