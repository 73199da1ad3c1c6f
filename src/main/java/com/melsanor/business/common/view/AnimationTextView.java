/*
 * Cycles a text suffix after a fixed prefix, for example a pulsing ellipsis. setFrames stores the
 * prefix and frames, and start subscribes an RxJava interval that sets prefix plus the next frame
 * every 200 ms on the main thread. stop disposes that subscription. The disposable is the only
 * record of whether the animation runs.
 */
package com.melsanor.business.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import com.melsanor.support.media.UMULog;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
/**
 * 动画TextView，例如常用的跳动的省略号，使用 {@link #setFrames(String, String[])} 设置
 */
public class AnimationTextView extends AppCompatTextView {

    /**
     * Set in onSubscribe and cleared in stop; isRunning treats a non-null, undisposed value as
     * running.
     */
    private Disposable disposable;

    /** 动画帧 */
    private String[] frames;
    /** 前缀 */
    private String prefix;
    /**
     * Not reset by stop, so a restarted animation continues from the frame after the last one
     * shown.
     */
    private int frameIndex;

    public AnimationTextView(@NonNull Context context) {
        super(context);
    }

    public AnimationTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isRunning() {
        return disposable != null && !disposable.isDisposed();
    }

    /**
     * 设置动画帧，需要在{@link #start()}前调用
     */
    public void setFrames(@NonNull String prefix, @NonNull String[] frames) {
        this.prefix = prefix;
        this.frames = frames;
    }

    /**
     * 启动动画
     */
    @UiThread
    public void start() {
        // A second start while running is ignored, so two intervals never update the text at once;
        // a null or empty prefix also skips the start.
        if (isRunning() || TextUtils.isEmpty(prefix)) {
            return;
        }
        // The first tick arrives after 200 ms, not at once, so the text keeps its old value for
        // that first interval.
        Observable.interval(200L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Long>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {
                    disposable = d;
                }

                @Override
                public void onNext(@NonNull Long aLong) {
                    // Wraps the index: with three frames the ticks show frames 0, 1, 2, 0, 1 and
                    // so on.
                    if (frameIndex >= frames.length) {
                        frameIndex = 0;
                    }
                    setText(prefix + frames[frameIndex++]);
                }

                @Override
                public void onError(@NonNull Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * 停止动画
     */
    @UiThread
    public void stop() {
        if (isRunning()) {
            UMULog.d("AnimationTextView", "stop");
            // Dispose stops further ticks; nulling the field lets a later start subscribe again.
            disposable.dispose();
            disposable = null;
        }
    }
}
