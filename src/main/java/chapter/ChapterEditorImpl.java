/*
 * Saves chapter edits through ApiAgent and works out, at most once per instance, whether the
 * chapter has a closed session. haveCloseSession caches that answer. The constructor presets it to
 * false when no chapter is given, and a session count of "0" sets it without any request.
 * Otherwise Chapter.getConfig is fetched on an io thread, and the result is delivered on the main
 * thread. The subscription is held in configDisposable so that onDestroy can cancel a fetch that
 * is still pending.
 */
package chapter;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import com.melsanor.bean.Chapter;
import com.melsanor.bean.ChapterEdit;
import com.melsanor.http.api.body.chapter.ApiChapterSave;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import callback.DataCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.error.FailureConsumer;
import app.error.NoOpConsumer;

public class ChapterEditorImpl implements ChapterEditor {

    @Override
    public void onDestroy() {
        // Disposes the config fetch and clears the field, so calling onDestroy again does nothing.
        if (configDisposable != null) {
            configDisposable.dispose();
            configDisposable = null;
        }
    }
    private Disposable configDisposable;
    private final String groupId;
    private final Chapter chapter;
    /**
     * Boxed so that null means "not known yet". Once it is set, loadCloseSession answers from it
     * without a request.
     */
    private Boolean haveCloseSession;

    public ChapterEditorImpl(String groupId, Chapter chapter) {
        this.groupId = groupId;
        this.chapter = chapter;
        // Presetting false with no chapter lets loadCloseSession return from the cache before it
        // reaches the lines that read chapter fields.
        if (chapter == null) {
            haveCloseSession = false;
        }
    }

    @Override
    public void saveChapter(String group_id, String chapter_id, String title, String content, boolean status, boolean syncSessionBookingStatus, final DataCallback<ApiChapterSave> callback) {
        final ApiChapterSave save = new ApiChapterSave();
        save.group_id = group_id;
        save.chapter_id = chapter_id;

        ChapterEdit data = new ChapterEdit();
        data.title = title;
        data.describe = content;
        // Flags are sent as the strings "1" and "0"; for example, status true becomes "1".
        data.status = status ? "1" : "0";
        data.syncSessionStatus = syncSessionBookingStatus ? "1" : "0";
        save.chapter_data = data;

        ApiAgent.request(save.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
            }

            @Override
            public void end() {
                if (callback != null) {
                    callback.end();
                }
            }

            @Override
            public void success(String statusCode, String errorMsg, ApiObj apiObj) {
                // Success hands back the request body that was sent, not data from the response
                // apiObj. Failure forwards only the code and message; errorDetail is not passed
                // on.
                if (callback != null) {
                    callback.success(save);
                }
            }

            @Override
            public void failure(String statusCode, String errorMsg, String errorDetail) {
                if (callback != null) {
                    callback.failure(statusCode, errorMsg);
                }
            }

        });
    }

    @Override
    public void loadCloseSession(@NonNull Consumer<Boolean> consumer) {

        // A cached or preset answer is delivered synchronously on the caller's thread.
        if (haveCloseSession != null) {
            consumer.accept(haveCloseSession);
            return;
        }

        // With "0" sessions there can be nothing to close, so false is cached without a network
        // call. A null sessionCount does not match and goes on to the fetch.
        if ("0".equals(this.chapter.sessionCount)) {
            haveCloseSession = false;
            consumer.accept(this.haveCloseSession);
            return;
        }
        // Work runs on an io thread, and the result comes back on the main thread, so the consumer
        // runs on the UI thread.
        configDisposable = Chapter.getConfig(this.chapter.groupId, this.chapter.chapterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoOpConsumer<Chapter.ChapterConfig>() {
                    @Override
                    public void accept(Chapter.ChapterConfig chapterConfig) throws Exception {
                        super.accept(chapterConfig);
                        // The value is cached before the consumer is notified, so later calls skip
                        // the fetch.
                        haveCloseSession = chapterConfig.haveCloseSession;
                        consumer.accept(chapterConfig.haveCloseSession);
                    }
                }, new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(@NonNull FailureConsumer.ErrorInfo error) {
                        // 状态未知，回传 null
                        consumer.accept(null);
                        // The cache stays null on error, so the next loadCloseSession call fetches
                        // again. The return value is whatever the base FailureConsumer decides.
                        return super.onInterceptHandleException(error);
                    }
                });
    }
}
