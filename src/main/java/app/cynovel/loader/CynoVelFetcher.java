/*
 * Turns an HTML source into a picture URL in two stages. requestCynoVel submits the source through
 * CynoVelLauncher.migrateToPic, then fetchPicUrl polls CynoVelStatus for the returned task id
 * every 2000 ms until it reports completion. Network work runs on the RxJava io scheduler, and
 * every result is handled on the Android main thread. The activity is held only through one
 * SoftReference shared by all polls, so polling stops without calling the callback once the
 * activity is reclaimed or finishing. A failure in either stage reports null to the callback and
 * ends the chain.
 */
package app.cynovel.loader;

import android.app.Activity;

import androidx.annotation.NonNull;

import app.callbacks.ValueCallback2;
import app.error.AbstractErrorConsumer;
import app.error.FailureConsumer;
import app.error.NoOpConsumer;

import com.library.util.OS;
import com.melsanor.htmlpicget.model.CynoVelLauncher;
import com.melsanor.htmlpicget.model.CynoVelStatus;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.SoftReference;

/**
 * CynoVel 获取器：提交 HTML 源，并轮询转换结果以获取图片地址。
 */
public final class CynoVelFetcher {

    /**
     * 请求并获取 HTML 图片资源
     *
     * @param activity    活动上下文，用于生命周期管理
     * @param type        HTML 源类型
     * @param urlOrId     HTML 源的 URL 或 ID，根据类型不同而不同
     * @param flag        附加参数，可为 null
     * @param callback    图片资源回调，当获取成功后返回图片 URL，失败时返回 null
     */
    public static void requestCynoVel(
            @NonNull final Activity activity,
            @NonNull final CynoVelLauncher.Type type,
            @NonNull final String urlOrId,
            final Integer flag,
            @NonNull final ValueCallback2<String> callback) {
        // The soft reference lets the activity be reclaimed while requests are in flight, and
        // every later step re-reads it.
        final SoftReference<Activity> reference = new SoftReference<>(activity);

        CynoVelLauncher.migrateToPic(type, urlOrId, flag)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoOpConsumer<CynoVelLauncher>() {
                    @Override
                    public void accept(CynoVelLauncher cynoVelLauncher) throws Exception {
                        super.accept(cynoVelLauncher);
                        // The launcher's id names the conversion task that the later status polls
                        // query.
                        fetchCynoVel(reference, cynoVelLauncher.id, callback);
                    }
                }, new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(@NonNull FailureConsumer.ErrorInfo errorInfo) {
                        // A failed submit reports null, and no polling starts.
                        callback.callback(null);
                        return true;
                    }
                }, new AbstractErrorConsumer() {
                    @Override
                    public void run() {
                    }
                });
    }

    /**
     * 获取 HTML 图片资源
     *
     * @param reference 活动软引用，用于生命周期管理
     * @param id        转换任务ID
     * @param callback  图片资源回调
     */
    static void fetchCynoVel(final SoftReference reference, final String id,
                             final ValueCallback2 callback) {
        // Re-entry point for each scheduled poll.
        fetchPicUrl(reference, id, callback);
    }

    /**
     * 获取图片 URL
     *
     * @param reference 活动软引用，用于生命周期管理
     * @param id        转换任务ID
     * @param callback  图片资源回调
     */
    private static void fetchPicUrl(@NonNull final SoftReference<Activity> reference,
                                    @NonNull final String id, @NonNull final ValueCallback2<String> callback) {
        // Checked before each status request, so a closed screen ends the loop before any network
        // call and leaves the callback uncalled.
        Activity activity = reference.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        CynoVelStatus.fetchStatus(id).subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoOpConsumer<CynoVelStatus>() {
                    @Override
                    public void accept(CynoVelStatus cynoVelStatus) throws Exception {
                        super.accept(cynoVelStatus);
                        if (cynoVelStatus.isComplete()) {
                            // 如果转换完成，回调图片 URL
                            callback.callback(cynoVelStatus.picUrl);
                        } else {
                            // 如果转换未完成，延迟一定时间后再次尝试获取
                            Activity activity = reference.get();
                            // Checked again after the response, because the activity may have
                            // finished while the request ran; in that case the loop ends and the
                            // callback is never called.
                            if (activity != null && !activity.isFinishing()) {
                                // Polling repeats every 2000 ms while the status stays incomplete
                                // and the activity stays alive; nothing here limits the number of
                                // rounds.
                                OS.delayRun(() -> fetchCynoVel(reference, id, callback), 2000L);
                            }
                        }
                    }
                }, new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(@NonNull FailureConsumer.ErrorInfo errorInfo) {
                        // A failed status request reports null and ends the loop, even if earlier
                        // polls succeeded.
                        callback.callback(null);
                        return true;
                    }
                }, new AbstractErrorConsumer() {
                    @Override
                    public void run() {
                    }
                });
    }
}
