package startup;

import com.library.base.XApplication;
import com.melsanor.util.AppInitHelper;

/**
 * The app's own set-up, run once from XApplication.onCreate.
 */
public class InitHelper {
    private static final InitHelper INSTANCE = new InitHelper();
    private boolean initialized;

    public static InitHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void init(XApplication application) {
        if (initialized) {
            return;
        }
        initialized = true;
        AppInitHelper.preInit(application);
    }
}
