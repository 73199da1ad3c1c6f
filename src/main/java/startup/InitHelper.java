package startup;

import com.library.base.XApplication;
import com.library.util.ImageUtil;
import com.melsanor.util.AppInitHelper;
import com.melsanor.widget.atomic.EmptyViewType;

import app.cache3.ServiceInitializer;
import app.density.ActivityTracker;
import logging.Logger;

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
        // tracks every activity in XApplication's list and the app's foreground state
        ActivityTracker.getInstance().register(application);
        EmptyViewType.init(ImageUtil::showPoliticalCorrectImage);
        // registers the services and both route tables; looked up by name, as it looks up
        // RouterInit itself
        try {
            ((ServiceInitializer) Class.forName("app.route.RouterServiceInitializer")
                    .getDeclaredConstructor().newInstance()).initialize();
        } catch (ReflectiveOperationException e) {
            Logger.d(e);
        }
    }
}
