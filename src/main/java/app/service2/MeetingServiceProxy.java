/*
 * Forwards meeting calls to the first MeetingService implementation ServiceLoader finds, loading
 * it lazily on the first init. Until an init succeeds, join, release and setListener do nothing
 * and getMeetingEndString returns null, so init must come first.
 */
package app.service2;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.support.common.inter.router.serviceload.MeetingService;

import java.util.Iterator;
import java.util.ServiceLoader;

public class MeetingServiceProxy implements MeetingService {

    /**
     * Volatile, so the double-checked load in init publishes a fully set delegate to other
     * threads.
     */
    private volatile MeetingService delegate;

    @Override
    public void init(@NonNull Activity fragmentActivity, boolean isHost, @Nullable String nickName, @NonNull String accessToken) {
        if (delegate == null) {
            synchronized (MeetingServiceProxy.class) {
                if (delegate == null) {
                    Iterator<MeetingService> it = ServiceLoader.load(MeetingService.class).iterator();
                    if (it.hasNext()) {
                        delegate = it.next();
                    } else {
                        // With no implementation found, init returns quietly and delegate stays
                        // null, so the next init tries loading again.
                        return;
                    }
                }
            }
        }
        delegate.init(fragmentActivity, isHost, nickName, accessToken);
    }

    @Override
    public void join() {
        if (delegate != null) delegate.join();
    }

    @Override
    public void release() {
        if (delegate != null) delegate.release();
    }

    @Override
    public void setListener(com.melsanor.support.common.inter.router.serviceload.MeetingService.MeetingListener listener) {
        if (delegate != null) delegate.setListener(listener);
    }

    @Override
    public String getMeetingEndString() {
        if (delegate == null) return null;
        return delegate.getMeetingEndString();
    }
}
