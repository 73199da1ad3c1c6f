package util;

import com.library.base.XApplication;

/**
 * Whether the app has been sent to the background (a call, the home key...), which interrupts
 * work that needs the screen, such as recording.
 */
public class AppStatus implements XApplication.AppStateListener {
    private static AppStatus instance;

    private volatile boolean interrupted;

    public static synchronized AppStatus getInstance() {
        if (instance == null) {
            instance = new AppStatus();
            XApplication.getInstance().addStateListener(instance);
        }
        return instance;
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    @Override
    public void onBackground() {
        interrupted = true;
    }

    @Override
    public void onForeground() {
        interrupted = false;
    }
}
