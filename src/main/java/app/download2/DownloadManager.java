/*
 * Deduplicates downloads by URL. The first request for a URL marks it in progress, builds an
 * HttpFileDownloader and submits it to a shared thread pool. Later requests for the same URL
 * during that download only replace the registered listener. An internal listener updates the
 * per-URL status and forwards each event to whichever listener is registered when the event
 * arrives, removing that listener on error, timeout or completion.
 */
package app.download2;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.bridge.DownloadManager.DownloadVisitor;

import com.melsanor.support.media.UMULog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager{

    private static DownloadManager instance;
    // 任务状态：0 未开始/失败，1 下载中，2 已完成
    private final Map<String,Integer> taskStatusMap = new HashMap<>();
    /**
     * The pool size is 2 × cores + 1, clamped to 4..16: 1 core gives 4 threads, 4 cores give 9,
     * and 8 cores give 16.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(
            Math.max(4, Math.min(Runtime.getRuntime().availableProcessors() * 2 + 1, 16))
    );

    /**
     * Lazily creates the single shared instance under the class lock.
     */
    public static DownloadManager getInstance() {
        synchronized (DownloadManager.class) {
            if (instance == null) {
                synchronized (DownloadManager.class) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    private final Map<String,HttpFileDownloader.DownloadListener2> listenerMap = new HashMap<>();

    public void download(String url, String path,@Nullable DownloadVisitor visitor, HttpFileDownloader.DownloadListener2 listener){
        // Work starts only for a non-empty URL that does not also name an existing local file.
        if (!TextUtils.isEmpty(url) && !new File(url).exists()) {
             Integer task = taskStatusMap.get(url);
             // While the status is 1, the new listener replaces the earlier one, which gets no
             // further events, and the new path is ignored. Status 0 or 2 falls through and
             // downloads again.
             if (task != null && task == 1){
                 listenerMap.put(url,listener);
                 return;
             }
            taskStatusMap.put(url,1);
            listenerMap.put(url,listener);
            HttpFileDownloader downloader = new HttpFileDownloader(url,path,new HttpFileDownloader.DownloadListener2() {
                @Override
                public void onError(){
                    UMULog.d("DOWNLOAD======>","onError");
                    taskStatusMap.put(url, 0);
                    HttpFileDownloader.DownloadListener2 downloadListener = listenerMap.remove(url);
                    if (downloadListener != null){
                        // Errors reach the caller as onConnectTimeout with an empty message.
                        downloadListener.onConnectTimeout(url,"");
                    }
                }

                @Override
                public void onConnectTimeout(String url, String msg){
                    UMULog.d("DOWNLOAD======>","connectTimeout");
                    taskStatusMap.put(url, 0);
                    HttpFileDownloader.DownloadListener2 downloadListener = listenerMap.remove(url);
                    if (downloadListener != null){
                        downloadListener.onConnectTimeout(url,msg);
                    }

                }

                @Override
                public void fileUpdate(String url,long progress,long length){
                    // Completion is judged by progress reaching length, and the final event
                    // removes the listener so it fires only once.
                    if (progress >= length){
                        taskStatusMap.put(url,2);
                    }
                    HttpFileDownloader.DownloadListener2 downloadListener = progress >= length ? listenerMap.remove(url) : listenerMap.get(url);
                    if (downloadListener != null){
                        downloadListener.fileUpdate(url,progress,length);
                    }
                }
            });
            // The visitor receives the downloader as a token before it is queued.
            downloader.start(visitor);
            executor.submit(downloader);
        }
    }
}
