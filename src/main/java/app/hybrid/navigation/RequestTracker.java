/*
 * Remembers the last rendered request so a destroy can be matched against it; both methods lock on
 * the tracker.
 */
package app.hybrid.navigation;

import androidx.annotation.NonNull;

import app.homepage.config.PageNavigation;

/**
 * 请求追踪器
 */
public class RequestTracker {

    /**
     * Null until the first setRequest, so isCurrent is false before then.
     */
    private PageNavigation request;

    public synchronized boolean isCurrent(@NonNull PageNavigation request) {
        return request.equals(this.request);
    }

    public synchronized void setRequest(@NonNull PageNavigation request) {
        this.request = request;
    }
}
