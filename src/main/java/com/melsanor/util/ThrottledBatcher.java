package com.melsanor.util;

import com.library.util.OS;

import app.callbacks.ValueCallback2;

import java.util.ArrayList;
import java.util.List;

/**
 * 节流批量缓冲器：按固定时间窗口汇总输入数据并批量输出
 * <p>
 * 核心特性：
 * 1. 时间窗口控制：按固定时间间隔 (intervalMillis) 汇总数据
 * 2. 安全释放：防止资源泄漏
 * 3. 暂停控制：支持暂停/恢复
 *
 * <p> 使用示例：
 * <pre>{@code
 * public class MyFragment extends Fragment {
 *     private ThrottledBatcher<MyData> mBatcher;
 *
 *     @Override
 *     public void onViewCreated(View view, Bundle savedInstanceState) {
 *         mBatcher = new ThrottledBatcher<>(1000, list -> {
 *             // 处理汇总数据
 *         });
 *     }
 *
 *     @Override
 *     public void onDestroyView() {
 *         super.onDestroyView();
 *         mBatcher.release(); // 必须手动调用
 *     }
 * }
 * }</pre>
 *
 */
public class ThrottledBatcher<T> {

    /**
     * 缓冲区 (用于汇总在时间窗口内的所有输入数据)
     */
    private final List<T> buffer;

    /**
     * 时间窗口间隔 (单位:毫秒)
     * <p>每个窗口周期内, 所有添加的数据都会被汇总为一个批次</p>
     */
    private final long intervalMillis;

    /**
     * 上一次批次输出的时间戳 (用于计算当前窗口是否结束)
     */
    private long lastFlushTime;

    /**
     * 是否暂停执行回调
     */
    private boolean paused;

    /**
     * 批量数据回调接口 (输出汇总后的数据)
     */
    private ValueCallback2<List<T>> callback;

    /**
     * 刷新缓冲区的定时检测任务
     * <p>每隔 intervalMillis 检测缓冲区是否需要输出数据</p>
     */
    private Runnable flushTask;

    /**
     * 暂停期间的延迟恢复任务
     * <p>如果暂停后 3 秒未调用 resume(), 则自动恢复</p>
     */
    private Runnable delayedFlushTask;

    /**
     * 延迟恢复时间 (默认为3秒, 单位:毫秒)
     */
    private int delayMillis = 3000;

    /**
     * 构造函数, 初始化批处理器
     *
     * @param intervalMillis 时间窗口间隔 (毫秒)
     * @param callback 汇总后的数据回调
     */
    public ThrottledBatcher(long intervalMillis, ValueCallback2<List<T>> callback) {
        // No timer starts here; flush checks only run on add, resume, or the rescheduled task
        // after a flush.
        this.intervalMillis = intervalMillis;
        this.callback = callback;
        this.buffer = new ArrayList<>();
        // 初始化定时刷新任务
        this.flushTask = this::flushIfDue;
        // 初始化暂停期间的延迟恢复任务
        this.delayedFlushTask = this::resume;
    }

    /**
     * 检测当前时间窗口是否需要输出数据
     * <p>此方法是节流逻辑的核心, 由 intervalMillis 周期性触发</p>
     */
    private void flushIfDue() {
        // Data added while paused, or when nothing is pending, waits in the buffer.
        if (paused || buffer.isEmpty()) { // 检查暂停状态或缓冲区为空
            return;
        }
        long now = System.currentTimeMillis();
        // Items arriving within the window stay buffered until a later call passes the deadline.
        // lastFlushTime starts at 0, so the first add flushes at once.
        if (now - lastFlushTime >= intervalMillis) { // 检查是否超过时间窗口
            lastFlushTime = now;
            if (callback != null) { // 触发回调输出批量数据
                // The callback gets a copy, so clearing the buffer does not change what it
                // received.
                callback.callback(new ArrayList<>(buffer));
            }
            buffer.clear(); // 清空缓冲区
            // 继续按周期调用自己
            if (flushTask != null) {
                // A rescheduled check drains items that arrived after this flush even without
                // another add.
                OS.delayRun(flushTask, intervalMillis);
            }
        }
    }

    /**
     * 暂停批处理
     * 将停止检测, 但不会清空缓冲区, 3秒后会自动恢复
     */
    public void pause() {
        paused = true; // 设置暂停标志
        if (delayedFlushTask != null) {
            // 启动 3 秒后的恢复计时器
            OS.cancelDelayTask(delayedFlushTask); // 确保之前的计时任务被取消
            // Calling pause again restarts the auto-resume timer instead of stacking a second one.
            OS.delayRun(delayedFlushTask, delayMillis); // delayMillis 毫秒后自动恢复
        }
    }

    /**
     * 恢复批处理
     */
    public void resume() {
        paused = false; // 取消暂停
        // 取消暂停状态下的恢复计时器
        if (delayedFlushTask != null) {
            OS.cancelDelayTask(delayedFlushTask);
        }
        // 检查缓冲区是否积压数据
        flushIfDue();
    }

    /**
     * 释放批处理器资源
     * <p>停止定时任务, 清空缓冲区并移除回调引用, 使用方需手动调用</p>
     */
    public void release() {
        // 停止定时任务
        if (flushTask != null) {
            OS.cancelDelayTask(flushTask);
            // Nulling the tasks stops flushIfDue and pause from scheduling anything after release.
            flushTask = null;
        }
        // 停止暂停计时器
        if (delayedFlushTask != null) {
            OS.cancelDelayTask(delayedFlushTask);
            delayedFlushTask = null;
        }
        // 清空缓冲区
        buffer.clear();
        // 移除回调引用
        callback = null;
    }

    /**
     * 添加输入数据到批处理器
     *
     * @param input 要添加的数据项
     */
    public void add(T input) {
        // Null items are dropped silently.
        if (input == null) {
            return;
        }

        buffer.add(input);
        flushIfDue(); // 立即检查是否需要批量输出
    }
}
