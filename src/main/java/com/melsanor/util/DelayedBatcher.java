/*
 * Collects items and hands them to a listener in one batch once no new item has arrived for the
 * delay. Each add restarts the one shared flush timer, and flush passes on a copy of the buffer
 * and clears it. cancel stops the timer and drops the buffer and the listener for good.
 */
package com.melsanor.util;

import com.library.util.OS;

import callbacks.ValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 延迟合并批处理工具类。
 * 在指定延迟时间内，收集多个事件，延迟到时后，统一处理，避免多次回调。
 */
public class DelayedBatcher<T> {

    private final long delayMillis; // 延迟时间
    private final List<T> buffer;   // 用于缓存事件
    private ValueCallback<List<T>> listener;
    private Runnable flushTask;     // 定时任务

    public DelayedBatcher(long delayMillis, ValueCallback<List<T>> listener) {
        this.delayMillis = delayMillis;
        this.listener = listener;
        this.buffer = new ArrayList<>();
        // A single Runnable is kept so cancelDelayTask can find and remove the pending run.
        this.flushTask = () -> flush();
    }

    /**
     * 将一个事件添加到缓冲区，并启动定时器
     *
     * @param item 事件
     */
    public void add(T item) {
        // Null items are not buffered but still restart the timer.
        if (item != null) {
            buffer.add(item);
        }
        // After cancel, flushTask is null, so later adds only buffer items.
        if (flushTask != null) {
            OS.cancelDelayTask(flushTask);
            OS.delayRun(flushTask, delayMillis);
        }
    }

    /**
     * 直接刷新
     */
    private void flush() {
        if (listener != null) {
            // A copy is passed so the clear below does not empty the list the listener received.
            listener.callback(new ArrayList<>(buffer));
        }
        buffer.clear();
    }

    /**
     * 取消所有延迟任务，释放资源
     */
    public void cancel() {
        if (flushTask != null) {
            OS.cancelDelayTask(flushTask);
            flushTask = null;
        }
        buffer.clear();
        listener = null;
    }

}
