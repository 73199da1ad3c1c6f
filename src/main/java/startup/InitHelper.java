package startup;

import com.library.base.XApplication;
import com.library.util.ImageUtil;
import com.melsanor.common.learningtrack.LearningTrackPoller;
import com.melsanor.http.api.body.profile.ApiProfileGetWrap;
import com.melsanor.http.imp.ErrorImpl;
import com.melsanor.support.networklib.ErrorStringIds;
import com.melsanor.util.AppInitHelper;
import com.melsanor.util.CodewordDialogHelper;
import com.melsanor.util.SdkInitializer;
import com.melsanor.widget.atomic.EmptyViewType;

import app.bridge.PrivacyConsent;
import app.bridge2.EventBridge;
import app.bridge2.EventRegistration;
import app.cache.RxErrorHelper;
import app.cache3.ServiceInitializer;
import app.density.ActivityTracker;
import app.lifecycle.AppLifecycleManager;
import app.net.NetworkBootstrap;
import app.resources.StringResIds;
import app.socket2.SocketFacade;
import flutter.bridge.CalraTro;
import locator.ServiceLocator;
import logging.Logger;

import lifecycle.AppLifecycleMonitor;

import java.util.Arrays;
import java.util.HashSet;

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
        // tracks every activity in XApplication's list and the app's foreground state; on each
        // Application (a device's process has one, the tests start one a test)
        ActivityTracker.getInstance().register(application);
        // the foreground and background changes that ActivityTracker reports reach the app-level
        // lifecycle listeners, and the launch dispatch registers their activity callbacks
        application.addStateListener(new XApplication.AppStateListener() {
            @Override
            public void onBackground() {
                AppLifecycleManager.instance.dispatchApplicationBackground(application);
            }

            @Override
            public void onForeground() {
                AppLifecycleManager.instance.dispatchApplicationForeground(application);
            }
        });
        AppLifecycleManager.instance.dispatchApplicationLaunch(application);
        if (initialized) {
            return;
        }
        initialized = true;
        AppInitHelper.preInit(application);
        EmptyViewType.init(ImageUtil::showPoliticalCorrectImage);
        // the network library's request headers and its error handling (texts, dialogs, pages)
        NetworkBootstrap.init(new ErrorImpl());
        ErrorStringIds.setErrorStrings(com.library.base.R.string.Connection_Error, com.library.base.R.string.service_error);
        // an Rx error that reaches no subscriber (a request answered after its page has gone) is
        // logged instead of closing the app
        RxErrorHelper.setupRxErrorHandler();
        // the paged lists' texts: empty, load error, footer idle, footer loading, footer at the end
        StringResIds.setResIds(com.melsanor.R.string.public_hint_empty, com.melsanor.R.string.public_hint_load_error,
                com.melsanor.R.string.footer_normal_public, com.melsanor.R.string.footer_loading_public,
                com.melsanor.R.string.footer_no_more_content);
        // reconnects the chat socket when the app comes to the foreground
        SocketFacade.registerForegroundListener();
        // registers the services and both route tables; looked up by name, as it looks up
        // RouterInit itself
        try {
            ((ServiceInitializer) Class.forName("app.route.RouterServiceInitializer")
                    .getDeclaredConstructor().newInstance()).initialize();
        } catch (ReflectiveOperationException e) {
            Logger.d(e);
        }
        // FlutterBoost's engine and the channels Flutter pages call the app on
        CalraTro.init(application);
        // the feature flags the app asks the event bridge about. The account and app-level ones
        // are on; the course-content features (element types, OJT) and the privacy dialog and
        // remote log start off until the Flutter side's updateFeatureFlagState turns them on.
        HashSet<EventRegistration> flags = new HashSet<>();
        for (String name : Arrays.asList("account/logout", "account/switch", "account/encourageUs", "common/policy", "i18n")) {
            flags.add(new EventRegistration(name, true));
        }
        for (String name : Arrays.asList("element/homework", "element/homework/aiValueAdded", "element/homework/video",
                "element/homework/imgtxt", "element/homework/gesturePractice", "element/homework/document",
                "element/homework/audio", "element/homework/aiKeywords", "element/homework/aiExpressive",
                "element/live", "element/meetings", "element/galmeRo", "group/ojt",
                "touch/privacy-dialog", "kibana")) {
            flags.add(new EventRegistration(name, false));
        }
        ServiceLocator.get(EventBridge.class).register(application, flags);
        // the app-level lifecycle listeners: foreground refreshes, learning track, profile refresh,
        // the clipboard's code word
        AppLifecycleMonitor.INSTANCE.register();
        LearningTrackPoller.registerLifecycleCallbacks();
        ApiProfileGetWrap.startBackgroundFetch();
        CodewordDialogHelper.registerForegroundCheck();
        // the third-party SDKs once the privacy consent is given (PrivacyStateManager); before it,
        // push stays off until the launcher's consent dialog runs them
        SdkInitializer.initSdks(application, ServiceLocator.getService(PrivacyConsent.class).hasAgreedPrivacy(), null);
    }
}
