// Stand-in for OkSocket 1.x's PulseManager (the library is not served): sends the heartbeat every
// pulseInterval seconds; more than pulseCount beats without feed() drop the connection.
package com.xuhao.android.libsocket.sdk.connection;

import com.xuhao.android.libsocket.sdk.OkSocketOptions;
import com.xuhao.android.libsocket.sdk.bean.IPulseSendable;

import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class PulseManager {
    private final ConnectionManagerImpl manager;
    private ScheduledExecutorService timer;
    private final AtomicInteger lost = new AtomicInteger();
    private IPulseSendable sendable;
    private ScheduledFuture<?> task;

    PulseManager(ConnectionManagerImpl manager) {
        this.manager = manager;
    }

    public synchronized PulseManager setPulseSendable(IPulseSendable sendable) {
        this.sendable = sendable;
        return this;
    }

    /** Starts the heartbeat; a running one goes on unchanged. */
    public synchronized void pulse() {
        OkSocketOptions options = manager.getOptions();
        if (task != null || sendable == null || !options.isPulseEnabled() || !manager.isConnect()) {
            return;
        }
        lost.set(0);
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "socket-pulse");
            thread.setDaemon(true);
            return thread;
        });
        task = timer.scheduleAtFixedRate(this::beat, 0, Math.max(1, options.getPulseInterval()), TimeUnit.SECONDS);
    }

    /** The peer answered a beat. */
    public void feed() {
        lost.set(0);
    }

    synchronized void dead() {
        if (task != null) {
            task.cancel(false);
            task = null;
            timer.shutdown();
            timer = null;
        }
        lost.set(0);
    }

    private void beat() {
        if (lost.getAndIncrement() >= manager.getOptions().getPulseCount()) {
            manager.shutdown(new IOException("heartbeat lost"));
            return;
        }
        IPulseSendable current;
        synchronized (this) {
            current = sendable;
        }
        manager.send(current);
    }
}
