package com.melsanor.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.melsanor.activity.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** With the privacy consent given, the app's start sets up crash reports: a crash is logged to a file and the app closes. */
@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {
    @Test
    public void aCrashOnAWorkerThreadIsLoggedAndClosesTheApp() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("worker crashed");
        });
        worker.start();
        worker.join();

        File[] logs = new File(AppFileUtil.getFilesFolderPath(splash, "crash")).listFiles();
        StringBuilder text = new StringBuilder();
        for (File log : logs == null ? new File[0] : logs) {
            text.append(new String(Files.readAllBytes(log.toPath())));
        }
        assertTrue("crash not logged", text.toString().contains("worker crashed"));
        assertTrue("app not closed", ShadowProcess.wasKilled(Process.myPid()));
    }

    /** An error that an Rx stream could not hand on (a request answered after its page has gone) is logged; the app stays open. */
    @Test
    public void anUndeliverableRxErrorLeavesTheAppOpen() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ObservableEmitter<?>[] request = new ObservableEmitter<?>[1];
        Observable.create(emitter -> request[0] = emitter).subscribe(answer -> { }, error -> { }).dispose();
        Thread late = new Thread(() -> request[0].onError(new IOException("answered after the page closed")));
        late.start();
        late.join();
        assertFalse("app closed", ShadowProcess.wasKilled(Process.myPid()));
    }
}
