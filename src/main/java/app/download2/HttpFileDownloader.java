/*
 * Downloads one URL to one file path with HttpURLConnection on the thread that runs it, reporting
 * through DownloadListener2. run performs a GET with fixed headers and the shared auth cookie. It
 * accepts only an HTTP 200 response with a positive content length, recreates the target file and
 * streams the body into it in 2048-byte reads. Progress and failure messages are posted to a
 * main-looper Handler, so fileUpdate and onConnectTimeout arrive on the main thread, while onError
 * is called directly on the download thread. The connection and streams are held in fields and are
 * closed and cleared when writing ends.
 */
package app.download2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.bridge.DownloadManager.DownloadToken;
import app.bridge.DownloadManager.DownloadVisitor;
import app.bridge.StringResourceProvider;
import app.source.auth.AuthCookieManager;

import com.library.base.R;
import com.library.base.XApplication;
import com.library.util.HostUtil;
import com.library.util.NetworkUtil;
import com.melsanor.support.media.UMULog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import locator.ServiceLocator;

public class HttpFileDownloader implements Runnable, DownloadToken{

    private HttpURLConnection urlConnection;
    private InputStream in;
    private FileOutputStream out;
    private String savePath;
    private File file;
    private String url;
    private final int bufSize = 1024 * 2;
    /**
     * Set from the response's content length; progress is reported against it.
     */
    private int fileLength;
    private boolean isRunning = true;
    private DownloadListener2 listener;

    public HttpFileDownloader(String url, String savePath, DownloadListener2 downloadListener2) {
        this.url = url;
        this.savePath = savePath;
        this.listener = downloadListener2;
    }

    /**
     * Runs on the main thread; msg.what holds either the bytes written so far or -1, which marks
     * an error whose text is in msg.obj.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (listener == null) return;

            String message = (String) msg.obj;
            if (msg.what == -1){//error_message
                listener.onConnectTimeout(url,message);
                return;
            }
            // For a 5000-byte body read in full 2048-byte chunks, this reports 2048, 4096 and then
            // 5000, each against a length of 5000.
            listener.fileUpdate(url,msg.what,fileLength);

        }
    };

    /**
     * Streams the open connection's body into file and posts the running byte total after each
     * chunk; an IOException posts an error and deletes the partial file.
     */
    private void writeToFile() {
        if (null == urlConnection && isRunning) return;
        try {
            out = new FileOutputStream(file);
            in = urlConnection.getInputStream();
            byte[] buf = new byte[bufSize];
            int ch, p = 0;
            // The loop ends at end of stream or when isRunning is false.
            while ((ch = in.read(buf, 0, bufSize)) != -1 && isRunning) {
                out.write(buf, 0, ch);
                p += ch;
                handler.sendEmptyMessage(p);
            }

        } catch (IOException e) {
            // The IO error is always reported to the listener and the partial file is removed.
            Message message = new Message();
            message.obj = ServiceLocator.getService(StringResourceProvider.class).resolveString(R.string.Connection_Error);
            message.what = -1;
            handler.sendMessage(message);
            if (null != file) {
                file.delete();
            }
            UMULog.d("DOWNLOAD======>","Uri 文件流获取失败" + e.getMessage());
        } finally {
            // Cleanup runs on success and failure alike, and the fields are nulled so no open
            // resource stays referenced.
            try {
                if (null != urlConnection) {
                    urlConnection.disconnect();
                    urlConnection = null;
                }
                if (null != out) {
                    out.close();
                    out = null;
                }
                if (null != in) {
                    in.close();
                    in = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Opens the connection, validates the response and prepares the file, then delegates to
     * writeToFile; success is signalled only by the last progress message, not by a separate
     * callback.
     */
    private void download(String url, String path) {
        try {
            //创建连接
            URL downUrl = new URL(url);
            urlConnection = (HttpURLConnection) downUrl.openConnection();
            if (urlConnection == null) {
                if (listener != null){
                    listener.onError();
                }
                return;
            }
            // 8 second connect and read timeouts.
            urlConnection.setConnectTimeout(8 * 1000);
            urlConnection.setReadTimeout(8 * 1000);
            urlConnection.setRequestMethod("GET");
            urlConnection.setRequestProperty(
                    "Accept",
                    "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, application/zip,*/*");
            urlConnection.setRequestProperty("Accept-Language", "zh-CN");
            urlConnection.setRequestProperty("Referer", HostUtil.HOST_TAPP);
            urlConnection.setRequestProperty("Charset", "UTF-8");
            urlConnection.setRequestProperty(
                    "User-Agent",
                    "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
            // Identity encoding asks for an uncompressed body, so the bytes written can match the
            // reported content length.
            urlConnection.setRequestProperty("Accept-Encoding", "identity");
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            // Sends the session cookie from the shared AuthCookieManager with the request.
            urlConnection.setRequestProperty("Cookie", AuthCookieManager.getInstance().getCookieHeader());

            urlConnection.connect();
            // 是否成功返回
            if (null == urlConnection || urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                UMULog.e("请求超时！");
                urlConnection.disconnect();

                // A non-200 status is posted through the Handler as an error message, the same way
                // as the other connection failures.
                Message message = new Message();
                message.obj = ServiceLocator.getService(StringResourceProvider.class).resolveString(R.string.Connection_Error);
                message.what = -1;
                handler.sendMessage(message);
                return;
            }
            // 获取大小
            this.fileLength = urlConnection.getContentLength();
            // getContentLength returns -1 when the server sends no length, so such responses, and
            // empty ones, go to onError instead of being written.
            if (fileLength > 0) {
                UMULog.d("HttpFileDownloader","saveFileUri: "+path);
                this.file = new File(path);

                // When the path is not an existing file, its parent directories and a new empty
                // file are created; an existing file is deleted and recreated, so old content
                // never mixes with new.
                if (!file.isFile()) {
                    //不是文件
                    File parentFile = file.getParentFile();
                    if (!parentFile.exists()){
                        parentFile.mkdirs();
                        UMULog.d("HttpFileDownloader","saveFileUri parentFile.mkdirs()");
                    }
                    file.createNewFile();
                    UMULog.d("HttpFileDownloader","saveFileUri createNewFile");
                }else {
                    file.delete();
                    file.createNewFile();
                    UMULog.d("HttpFileDownloader","saveFileUri directly createNewFile");
                }

                writeToFile();// 将uri中的内容写入file中
            } else {
                UMULog.d("HttpFileDownloader","fileSize: "+fileLength);
                UMULog.d("HttpFileDownloader","downloadUrl: "+url);
                if (listener != null){
                    // Called directly, so this callback runs on the download thread rather than
                    // the main thread.
                    listener.onError();
                }
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();

            Message message = new Message();
            message.obj = ServiceLocator.getService(StringResourceProvider.class).resolveString(R.string.Connection_Error);
            message.what = -1;
            handler.sendMessage(message);
            UMULog.e("Uri 生成失败" + e.getMessage());

        } catch (Exception e) {
            e.printStackTrace();

            // Any other failure, including an IOException from file creation, disconnects before
            // it is reported.
            if (null != urlConnection) {
                urlConnection.disconnect();
            }

            Message message = new Message();
            message.obj = ServiceLocator.getService(StringResourceProvider.class).resolveString(R.string.Connection_Error);
            message.what = -1;
            handler.sendMessage(message);

            UMULog.e("Uri 连接失败" + e.getMessage());
        }

    }

    /**
     * Gives this downloader to the visitor as a DownloadToken and skips a null visitor;
     * DownloadManager calls this just before queueing the download.
     */
    public void start(DownloadVisitor visitor){
        if (visitor != null){
            visitor.visit(this);
        }
    }

    @Override
    public void run() {
        // Entry point for the executor thread; the whole download runs synchronously here.
        download(url,savePath);
    }

    /**
     * Callbacks for one download: onError for a missing connection or an unusable length,
     * onConnectTimeout with a message for other failures, and fileUpdate with bytes written and
     * total.
     */
    public interface DownloadListener2{
        public void onError();

        public void onConnectTimeout(String url,String msg);

        public void fileUpdate(String url,long progress, long max);
    }
}
