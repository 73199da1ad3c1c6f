/*
 * Counts outstanding loads for a session aggregate and notifies a listener when the count reaches
 * zero. Group, session and map data are stored alongside, and callers check them with isReady.
 */
package com.melsanor.activity.session.normal.show.photo.bean;

import com.melsanor.model.GroupData;
import com.melsanor.model.SessionData;

import java.util.HashMap;

/**
 * 聚合对象数据加载完成计数器
 */
public class SessionLoadCounter {

    private volatile int remaining;
    public GroupData groupData;
    public SessionData sessionData;
    public HashMap<String, String> dataMap;

    public SessionLoadCounter(int count) {
        this.remaining = count;
    }

    public boolean isFinished() {
        return remaining <= 0;
    }

    public boolean isReady(){
        return dataMap !=null&&sessionData!=null&&groupData!=null;
    }

    /**
     * Each call that leaves remaining at or below zero fires the listener, so with a count of 2
     * the second call notifies.
     */
    public void countDown() {
        remaining--;
        if (isFinished()) {
            CompletionListener listener = this.listener;
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    private CompletionListener listener;

    public interface CompletionListener {
        void onComplete();
    }

    public void setListener(CompletionListener listener) {
        this.listener = listener;
    }
}
