/*
 * Implements SourceService by funnelling its many aliases into a few paths. Image requests are
 * started on their ImageRequestBuilder, and blocking file fetches go through Glide's download-only
 * pipeline with cookie headers attached. Downloads and uploads go to the download manager and
 * UploadHelper, and url auth goes to AuthUrlResolver. Cookie state lives in the shared
 * AuthCookieManager, which getCookieMap asks to refresh before reading. The url-resolving methods
 * call listener.onStart first and fall back to the original url when resolution fails or yields an
 * empty string.
 */
package app.source.auth;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.library.base.XApplication;
import com.melsanor.business.source.auth.RequestBuilder;
import com.melsanor.business.source.auth.ResultListener;
import com.melsanor.business.source.auth.UrlRequestBuilder;
import com.melsanor.support.upload.util.bucket.UploadListener;
import com.melsanor.support.upload.util.bucket.UploadObj;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;

import app.auth.AuthUrlResolver;
import app.bridge.DownloadManager;
import app.cdn.CdnUrlBuilder;
import app.download2.HttpFileDownloader;
import app.image3.ImageLoadListener;
import app.image3.ImageRequestBuilder;
import app.image3.ImageTarget;
import app.image3.ImageUrlHelper;
import app.image3.Request;
import app.image4.ImageOperateManager;
import app.image4.ImageOperation;
import app.image4.SimpleImageOperation;
import auth.local.AuthParams;
import auth.local.AuthParamsBuilder;
import net.telmelor.InterceptorRouter;
import net.telmelor.Request2;
import storage.FileRecord;

class SourceServiceImpl implements SourceService {

    /**
     * Scene tag set on each auth request that fill builds.
     */
    private static final String SCENE = "LocalAuth";

    // images

    @Override
    public void load(ImageRequestBuilder request) {
        // Passes a null target; the overloads that take a context and url build their request with
        // into(view) and arrive here.
        request.start(null);
    }

    @Override
    public void load(ImageRequestBuilder request, ImageTarget<Drawable> target) {
        request.start(target);
    }

    @Override
    public void load(Context context, String url, ImageView view) {
        // The request carries the context, url and destination view, then starts through
        // load(request).
        load(new ImageRequestBuilder().context(context).url(url).into(view));
    }

    @Override
    public void load(Context context, String url, int placeholderRes, int errorRes, ImageView view) {
        load(new ImageRequestBuilder().context(context).url(url).placeholder(placeholderRes).error(errorRes).into(view));
    }

    @Override
    public void loadInto(ImageRequestBuilder request) {
        // Pure alias; display, execute, loadRequest and loadImage(request) forward the same way.
        load(request);
    }

    @Override
    public void loadInto(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    @Override
    public void display(ImageRequestBuilder request) {
        load(request);
    }

    @Override
    public void execute(ImageRequestBuilder request) {
        load(request);
    }

    @Override
    public void loadRequest(ImageRequestBuilder request) {
        load(request);
    }

    @Override
    public void loadImage(ImageRequestBuilder request) {
        load(request);
    }

    @Override
    public void loadImage(ImageRequestBuilder request, ImageTarget<Drawable> target) {
        request.start(target);
    }

    @Override
    public void loadImage(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    @Override
    public void loadImage(Context context, String url, int placeholderRes, int errorRes, ImageView view) {
        load(context, url, placeholderRes, errorRes, view);
    }

    @Override
    public void loadTarget(ImageRequestBuilder request, ImageTarget<Drawable> target) {
        request.start(target);
    }

    @Override
    public void preload(ImageRequestBuilder request, ImageTarget<Drawable> target) {
        request.start(target);
    }

    @Override
    public void displayImage(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    @Override
    public void loadDefaultImage(Context context, String url, ImageView view) {
        load(context, url, view);
    }

    @Override
    public boolean isCached(Context context, String url) {
        // A null or empty url answers false without touching Glide.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            // onlyRetrieveFromCache makes Glide fail instead of downloading on a miss, and that
            // failure lands in the catch; get() blocks the calling thread until Glide answers.
            File file = Glide.with(context).downloadOnly().load(url)
                    .apply(new RequestOptions().onlyRetrieveFromCache(true)).submit().get();
            return file != null && file.exists();
        } catch (Exception e) {
            // Any failure, whether a cache miss, an interruption or a load error, reads as not
            // cached.
            return false;
        }
    }

    @Override
    public void loadFile(Context context, String url, int width, int height, Map<String, String> headers, ImageLoadListener<File> listener) {
        File file = null;
        Exception error = null;
        try {
            // get() blocks until Glide has the file; headerModel attaches cookie and caller
            // headers for http urls, and submit(width, height) sizes the request.
            file = Glide.with(context).downloadOnly().load(headerModel(url, headers)).submit(width, height).get();
        } catch (Exception e) {
            // The exception is kept so the listener can receive it in onLoadFailed.
            error = e;
        }
        // The download has already run even with a null listener; only the callback is skipped.
        if (listener == null) {
            return;
        }
        if (file != null) {
            listener.onResourceReady(file, url);
        } else {
            listener.onLoadFailed(error, url);
        }
    }

    @Override
    public void downloadToFile(Context context, String url, int width, int height, Map<String, String> headers, ImageLoadListener<File> listener) {
        loadFile(context, url, width, height, headers, listener);
    }

    @Override
    public void downloadFile(Context context, String url, int width, int height, Map<String, String> headers, ImageLoadListener<File> listener) {
        loadFile(context, url, width, height, headers, listener);
    }

    /**
     * Builds the model Glide loads: strings not starting with "http", such as local paths or
     * content uris, go through as plain strings with no headers.
     */
    private static Object headerModel(String url, Map<String, String> headers) {
        if (url == null || !url.startsWith("http")) {
            return url;
        }
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        // withCookies copies the caller's headers and then puts Cookie when one is held, so a
        // stored cookie replaces any Cookie the caller passed; a null headers map is allowed.
        for (Map.Entry<String, String> e : AuthCookieManager.getInstance().withCookies(headers).entrySet()) {
            // Entries with an empty name or a null value are left out of the header set.
            if (!TextUtils.isEmpty(e.getKey()) && e.getValue() != null) {
                builder.addHeader(e.getKey(), e.getValue());
            }
        }
        return new GlideUrl(url, builder.build());
    }

    /** The url without its query, so a re-signed url keeps its cache entry. */
    @Override
    public String getCachePath(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // A url without '?' is returned whole; with one, everything from the '?' on is cut.
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }

    /** Changes when the local file changes, so a rewritten file is not served from cache. */
    @Override
    public Key getSignature(String localPath) {
        File file = localPath == null ? null : new File(localPath);
        // A null path gives the key "null@0", and a missing file has lastModified 0, so its key
        // ends in "@0" until the file appears.
        return new ObjectKey(localPath + "@" + (file != null ? file.lastModified() : 0));
    }

    @Override
    public String appendWidthUrl(String url, int width) {
        return ImageUrlHelper.appendWidth(url, width);
    }

    @Override
    public String rotateUrl(String url, int degrees) {
        if (TextUtils.isEmpty(url)) {
            // Null or empty url gives an empty string rather than null.
            return "";
        }
        // Builds a request with one operation whose bucket is "rotate" and whose key is the
        // degrees as text, e.g. 90 gives key "90".
        Request request = new ImageRequestBuilder().url(url)
                .addOperation(new SimpleImageOperation(new ImageOperation.OperateParams.ParamsBuilder()
                        .setBucket("rotate").setKey(String.valueOf(degrees)).build()))
                .build();
        // The rotated url is read from the request only after applyOperations has run on it with
        // the routed Request2, so this step must come before getUrl.
        ImageOperateManager.applyOperations(new InterceptorRouter().route(new Request2.RequestBuilder().url(url).build()), request);
        return request.getUrl();
    }

    // files

    @Override
    public void downloadFile(String url, String localPath, DownloadManager.DownloadCallback<FileRecord> callback) {
        // The caller's visitor is passed only when a callback exists; the listener below turns
        // download events into FileRecord callbacks.
        app.download2.DownloadManager.getInstance().download(url, localPath,
                callback != null ? callback.injectVisitor() : null,
                new HttpFileDownloader.DownloadListener2() {
                    @Override
                    public void onError() {
                        // A general error is reported the same way as a timeout, on the original
                        // url with an empty message.
                        onConnectTimeout(url, "");
                    }

                    @Override
                    public void onConnectTimeout(String failedUrl, String msg) {
                        if (callback != null) {
                            // The failure record has zero progress and zero total, with the
                            // message stored in value.
                            FileRecord record = new FileRecord(failedUrl, 0, 0);
                            record.value = msg;
                            callback.onDownFail(record);
                        }
                    }

                    @Override
                    public void fileUpdate(String fileUrl, long progress, long max) {
                        if (callback == null) {
                            return;
                        }
                        callback.fileUpdate(fileUrl, progress, max);
                        // Success is inferred from progress: once progress reaches max, e.g. 100
                        // of 100, onDownloadSuccess follows the final fileUpdate; with max 0, the
                        // first update already counts as complete.
                        if (progress >= max) {
                            FileRecord record = new FileRecord(fileUrl, progress, max);
                            // Key "200" and an empty value mark the success record.
                            record.key = "200";
                            record.value = "";
                            callback.onDownloadSuccess(record);
                        }
                    }
                });
    }

    @Override
    public void upload(UploadObj uploadObj) {
        // Single-file path on the shared UploadHelper; startUpload also arrives here.
        UploadHelper.getInstance().uploadFile(uploadObj);
    }

    @Override
    public void upload(UploadObj uploadObj, boolean copyCallback) {
        UploadHelper.getInstance().upload(uploadObj, copyCallback);
    }

    @Override
    public void upload(List<UploadObj> uploadObjs, UploadListener listener) {
        // List path on the shared UploadHelper; uploadFiles arrives here as well.
        UploadHelper.getInstance().uploadMultiple(uploadObjs, listener);
    }

    @Override
    public void uploadFiles(List<UploadObj> uploadObjs, UploadListener listener) {
        upload(uploadObjs, listener);
    }

    @Override
    public void startUpload(UploadObj uploadObj) {
        upload(uploadObj);
    }

    @Override
    public String resolveUrl(String url) {
        // Null or empty input passes through; anything else is built into a CDN url by
        // CdnUrlBuilder.
        return TextUtils.isEmpty(url) ? url : CdnUrlBuilder.build(url);
    }

    @Override
    public String buildUrl(String path) {
        return resolveUrl(path);
    }

    // auth

    @Override
    public Map<String, String> getCookieMap(String url) {
        // refresh() does nothing while a fetch is running or while the cookie is more than ten
        // minutes from expiry; this call reads whatever cookies are held at that moment, which may
        // be none, giving an empty map.
        AuthCookieManager.getInstance().refresh();
        return AuthCookieManager.getInstance().getCookies();
    }

    @Override
    public Map<String, String> getSourceInfo(String url) {
        return getCookieMap(url);
    }

    @Override
    public void getCookies(String subject, String parentType, String category, String fileName, int resourceType, String url, HeadersCallback callback) {
        // The callback runs before getCookies returns; a null callback throws
        // NullPointerException.
        callback.onHeaders(getCookieMap(url));
    }

    @Override
    public void getRequestHeaders(String subject, String parentType, String category, String fileName, int resourceType, String url, HeadersCallback callback) {
        getCookies(subject, parentType, category, fileName, resourceType, url, callback);
    }

    private static UrlRequestBuilder fill(UrlRequestBuilder builder, String url, String subject, String parentType, String category, String fileName, int resourceType, String source) {
        // Copies the shared resource description onto an auth request builder: the url becomes the
        // resource name, and an empty fileName is sent as null.
        return builder.setResourceName(url)
                .setSubject(subject)
                .setApiParentType(parentType)
                .setCategory(category)
                .setFileName(TextUtils.isEmpty(fileName) ? null : fileName)
                .setResourceType(resourceType)
                .setSource(source)
                .setScene(SCENE);
    }

    /** Delivers the resolved url, or the url itself when resolving fails or gives nothing. */
    private static void deliver(String url, String resolved, ResultListener<String, String> listener) {
        // The second argument is always the original url, so the listener can match a result to
        // its request.
        listener.onResult(TextUtils.isEmpty(resolved) ? url : resolved, url);
    }

    @Override
    public void signUrl(String url, String subject, String parentType, String category, String fileName, int resourceType, String source, ResultListener<String, String> listener) {
        // onStart fires before the auth request; a resolution error reaches the listener as the
        // original url, not as a separate failure.
        listener.onStart();
        AuthUrlResolver.resolveCreatorAuth(fill(new UrlRequestBuilder(), url, subject, parentType, category, fileName, resourceType, source))
                .subscribe(resolved -> deliver(url, resolved, listener), error -> deliver(url, null, listener));
    }

    @Override
    public void transformUrl(String url, String subject, String parentType, String category, String fileName, int resourceType, String source, ResultListener<String, String> listener) {
        signUrl(url, subject, parentType, category, fileName, resourceType, source, listener);
    }

    /** parentId is the homework the resource belongs to; it is sent along for its auth. */
    @Override
    public void transformUrlWithParent(String url, String subject, String parentType, String category, String fileName, int resourceType, String parentId, String source, ResultListener<String, String> listener) {
        listener.onStart();
        // The homework id is set before fill adds the shared fields; the cast requires build() on
        // this builder to yield AuthParams, and anything else throws ClassCastException.
        AuthParams params = (AuthParams) fill(new AuthParamsBuilder().setHomeworkId(parentId), url, subject, parentType, category, fileName, resourceType, source).build();
        AuthUrlResolver.resolveAuth(params)
                .subscribe(resolved -> deliver(url, resolved, listener), error -> deliver(url, null, listener));
    }

    @Override
    public void fetchPlayUrl(String url, String subject, String parentType, String category, String fileName, int resourceType, String source, ResultListener<String, String> listener) {
        signUrl(url, subject, parentType, category, fileName, resourceType, source, listener);
    }

    @Override
    public void fetchPlayUrlWithExtra(String url, String subject, String parentType, String category, String fileName, int resourceType, String extra, String source, ResultListener<String, String> listener) {
        // Null or empty extra takes the plain signing path; otherwise extra becomes the parent id,
        // e.g. "42" is sent as homework id 42.
        if (TextUtils.isEmpty(extra)) {
            signUrl(url, subject, parentType, category, fileName, resourceType, source, listener);
        } else {
            transformUrlWithParent(url, subject, parentType, category, fileName, resourceType, extra, source, listener);
        }
    }

    @Override
    public void resolveUrl(String url, String configId, ResultListener<String, String> listener) {
        listener.onStart();
        if (TextUtils.isEmpty(url)) {
            // An empty url comes straight back after onStart, and no auth request is made.
            deliver(url, null, listener);
            return;
        }
        // Only the url, as subject, and the fixed source "Pic" are sent.
        AuthUrlResolver.resolveSourceAuth(new RequestBuilder().setSubject(url).setSource("Pic"))
                .subscribe(resolved -> deliver(url, resolved, listener), error -> deliver(url, null, listener));
    }

    @Override
    public void requestUrl(String url, String configId, ResultListener<String, String> listener) {
        resolveUrl(url, configId, listener);
    }

    @Override
    public void resolveLocalImage(String url, String configId, ResultListener<String, String> listener) {
        listener.onStart();
        if (TextUtils.isEmpty(url)) {
            deliver(url, null, listener);
            return;
        }
        if (!url.startsWith("http")) {
            listener.onResult(url.startsWith("file://") ? Uri.parse(url).getPath() : url, url);
            return;
        }
        // Named from the url without its query, so a re-signed url reuses the same local file.
        File local = localImageFile(url);
        // An existing copy is returned at once with no download.
        if (local.exists()) {
            listener.onResult(local.getAbsolutePath(), url);
            return;
        }
        // The source_images folder may not exist yet, and mkdirs must run before the download
        // writes into it.
        local.getParentFile().mkdirs();
        downloadFile(url, local.getAbsolutePath(), new DownloadManager.DownloadCallback<FileRecord>() {
            @Override
            public void onDownloadSuccess(FileRecord result) {
                listener.onResult(local.getAbsolutePath(), url);
            }

            @Override
            public void onDownFail(FileRecord result) {
                // The partial file is removed so that a later exists() check does not treat it as
                // a finished copy.
                local.delete();
                deliver(url, null, listener);
            }

            @Override
            public void fileUpdate(String localPath, long downloaded, long total) {
            }

            @Override
            public DownloadManager.DownloadVisitor injectVisitor() {
                // No visitor is handed to the download manager for this download.
                return null;
            }
        });
    }

    private File localImageFile(String url) {
        String name;
        try {
            // MD5 of the query-less url, written as 32 hex digits; %032x restores the leading
            // zeros that BigInteger drops.
            byte[] digest = MessageDigest.getInstance("MD5").digest(getCachePath(url).getBytes("UTF-8"));
            name = String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // If MD5 or UTF-8 is unavailable, the decimal String hash, which may be negative, such
            // as -12345, becomes the name instead.
            name = String.valueOf(getCachePath(url).hashCode());
        }
        // Copies live in source_images under the app's cache directory.
        return new File(new File(XApplication.getInstance().getCacheDir(), "source_images"), name);
    }
}
