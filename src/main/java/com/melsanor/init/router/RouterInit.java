/*
 * Binds service interface types to implementation classes by calling ServiceRegistry.register once
 * per binding, with the interface, a string key, the implementation class and a boolean flag. The
 * calls run in source order inside one try block, so an exception from any call skips all the
 * bindings after it, is logged, and is not rethrown. The class keeps no state of its own, and init
 * is its single entry point.
 */
package com.melsanor.init.router;

import androidx.annotation.Keep;

import router.ActivityRegistry;
import router.RouteRegistry;

import app.bridge.AccountInfo;
import app.bridge.ActivityDispatcher;
import app.bridge.WebViewOpener;
import app.bridge.AppRouter;
import app.bridge.ApplicationService;
import app.bridge.PhotoWritePermissionChecker;
import app.bridge.ConfigStore;
import app.bridge.DataSource2;
import app.bridge.DownloadManager;
import app.bridge.ActivityLauncher;
import app.bridge.KeyListener;
import app.bridge.LabelProvider;
import app.bridge.MarkerInterface;
import app.bridge.Observer2;
import app.bridge.Refresher;
import app.bridge.RequestDispatcher;
import app.bridge.SessionManager;
import app.bridge.SessionView;
import app.bridge.PrivacyConsent;
import app.bridge.StringResourceProvider;
import app.bridge.UserInfoProvider;

import app.contract.AnalyticsProvider;
import app.contract.AuthProvider;
import app.contract.CacheProvider;
import app.contract.ConfigProvider;
import app.contract.EventReporter;
import app.contract.NetworkProvider;
import app.contract.SessionController;
import app.contract.SettingsProvider;
import app.contract.StorageProvider;
import app.contract.TrackingProvider;

import app.bridge2.EventBridge;

import app.flutter2.FeatureFlagModule;
import app.flutter2.FeatureFlagRegistry;

import app.flutter.channel.FlutterChannelRegistrar;
import config.bridge.LangPathProvider;
import course.CourseGroupService;
import app.mitaren.MitaRenPlugin;
import dynamicconfig.DynamicFlutterChannelProvider;
import flutter.ElementDetailChannelPlugin;
import app.points.fees.ZenvoRioHelper;
import app.ffmpeg.VideoFfmpegService;
import app.errormsg.ErrorMessageProvider;
import app.session2.SessionLifecycleObserver;
import app.link.LinkRouter;
import logging.Logger;
import biz.zenvinex.GroupNavigator;
import points.FeesPointApi;
import app.factory.ServiceRegistry;
import app.route.ActivityRouteRegistry;
import app.route.FragmentRouteRegistry;
import app.router2.RouteInterceptor;
import app.router2.RouterManager;
import app.router2.RouterManagerImpl;
import app.service2.AppAccountService;
import app.service2.AppConfigProvider;
import app.service2.LoginStatusChecker;
import app.service2.MeetingServiceProxy;
import app.service2.PageNavigator;
import app.service2.PhotoWritePermissionProvider;
import app.service2.PlaceholderProvider;
import app.service2.PlaceholderService;
import app.service2.PlaceholderSessionService;
import app.service2.RefreshListenerRegistry;
import app.service2.TeacherInfoProvider;
import app.service2.WebLinkRouter;
import app.source.SourceModuleImpl;
import state.AppStateTracker;
import app.upload.bridge.UploadServiceProxy;

import com.melsanor.account.utils.MFAManager;
import com.melsanor.business.StatusCheck;
import com.melsanor.common.learningtrack.LearningTrackPoller;
import com.melsanor.main.util.MainInitializer;
import com.melsanor.main.util.MainServiceImpl;
import com.melsanor.service.AppLinkService;
import com.melsanor.service.main.MainUnreadService;
import com.melsanor.support.common.inter.router.serviceload.MeetingService;
import com.melsanor.util.AppLinkServiceImpl;
import com.melsanor.util.DialogHelper;
import com.melsanor.util.DownloadHelper;
import com.melsanor.util.NoOpKeyListener;
import com.melsanor.util.PhotoPreviewChannelHandler;
import com.melsanor.util.PrivacyStateManager;
import com.melsanor.util.VideoPreviewBridge;
import com.melsanor.util.log.EstUserInfoStore;

@Keep
public class RouterInit {

    /**
     * Every argument is a class literal or string literal, so the run does not vary with input.
     * Only Exception and its subclasses are caught, and an Error, such as one raised while loading
     * a class named by a literal, passes out of init to its caller.
     */
    public static void init() {
        try {
            // These two bindings and the SessionController one below pass false as the last
            // argument, while every other call passes true. The keys are spelled as classes in
            // this package, but the implementations come from app.route.
            ServiceRegistry.register(RouteRegistry.class, "com.melsanor.init.router.PageAnnotationInit", FragmentRouteRegistry.class, false);
            ServiceRegistry.register(ActivityRegistry.class, "com.melsanor.init.router.UriAnnotationInit", ActivityRouteRegistry.class, false);

            ServiceRegistry.register(KeyListener.class, "com.melsanor.util.VolumeShortcut", NoOpKeyListener.class, true);
            // The key "mainPage" is the only one here that is neither a qualified class name nor a
            // slash path.
            ServiceRegistry.register(SessionController.class, "mainPage", MainInitializer.class, false);
            // Keys are literals, not derived from the class passed beside them. Here the key
            // spells com.melsanor.main.util.MainPageServiceImpl while the class is
            // MainServiceImpl, so moving or renaming an implementation never updates its key.
            ServiceRegistry.register(MainUnreadService.class, "com.melsanor.main.util.MainPageServiceImpl", MainServiceImpl.class, true);
            ServiceRegistry.register(AppRouter.class, "com.melsanor.biz.group.GroupServicePortal", GroupNavigator.class, true);
            ServiceRegistry.register(RouterManager.class, "com.melsanor.lib.router.RouterManagerImpl", RouterManagerImpl.class, true);
            ServiceRegistry.register(FeesPointApi.class, "com.melsanor.touch.TouchServiceImpl", ZenvoRioHelper.class, true);
            ServiceRegistry.register(ConfigStore.class, "com.melsanor.util.log.BizLogConfig", EstUserInfoStore.class, true);
            // This ConfigProvider is app.contract.ConfigProvider from the imports. The featureflag
            // binding three lines below uses the same simple name from app.bridge2, written fully
            // qualified so both can appear in one file.
            ServiceRegistry.register(ConfigProvider.class, "com.melsanor.mitaren.common.MitaRenFollowServiceImpl", MitaRenPlugin.class, true);

            ServiceRegistry.register(EventBridge.class, "com.melsanor.featureflag.FeatureFlagServiceImpl", FeatureFlagRegistry.class, true);
            ServiceRegistry.register(app.bridge2.ConfigProvider.class, "com.melsanor.featureflag.FeatureFlagConnectServiceImpl", FeatureFlagModule.class, true);
            ServiceRegistry.register(LabelProvider.class, "com.melsanor.business.dynamic.config.service.HeaderConfigService", LangPathProvider.class, true);
            ServiceRegistry.register(CacheProvider.class, "com.melsanor.business.dynamic.config.TeacherPermissionServiceImpl", DynamicFlutterChannelProvider.class, true);
            // This key is a path rather than a class name. The same form is used for
            // MarkerInterface, SessionManager, Refresher, WebViewOpener, ApplicationService,
            // Observer2 and RequestDispatcher.
            ServiceRegistry.register(PhotoWritePermissionChecker.class, "/GET_USER_RELATIVE_ACTION", PhotoWritePermissionProvider.class, true);

            ServiceRegistry.register(StorageProvider.class, "com.melsanor.element.util.ElementServiceImpl", ElementDetailChannelPlugin.class, true);
            ServiceRegistry.register(MarkerInterface.class, "/sync_resource_info", PlaceholderSessionService.class, true);
            ServiceRegistry.register(TrackingProvider.class, "com.melsanor.util.VideoServiceImpl", VideoPreviewBridge.class, true);
            ServiceRegistry.register(ActivityDispatcher.class, "com.melsanor.util.CommonServiceImpl", DialogHelper.class, true);
            ServiceRegistry.register(EventReporter.class, "com.melsanor.util.UmuDownloadManager", DownloadHelper.class, true);
            ServiceRegistry.register(MeetingService.class, "com.melsanor.activity.service.MeetingServiceImpl", MeetingServiceProxy.class, true);
            ServiceRegistry.register(ActivityLauncher.class, "com.melsanor.common.learningtrack.LearningTrackComponent", LearningTrackPoller.class, true);
            ServiceRegistry.register(SessionView.class, "com.melsanor.activity.home.home.LearningCircleActionServiceImpl", LinkRouter.class, true);
            ServiceRegistry.register(NetworkProvider.class, "com.melsanor.course.util.GroupServiceImpl", CourseGroupService.class, true);

            ServiceRegistry.register(SessionManager.class, "/open_app_page_service", AppAccountService.class, true);
            ServiceRegistry.register(RouteInterceptor.class, "com.melsanor.activity.service.UrlServiceImpl", WebLinkRouter.class, true);
            ServiceRegistry.register(Refresher.class, "/update_person_info", RefreshListenerRegistry.class, true);
            ServiceRegistry.register(UserInfoProvider.class, "com.melsanor.activity.service.UserBaseProperties", AppConfigProvider.class, true);
            ServiceRegistry.register(WebViewOpener.class, "/open_web_view_service", PageNavigator.class, true);

            ServiceRegistry.register(ApplicationService.class, "/application_service", PlaceholderService.class, true);
            ServiceRegistry.register(SettingsProvider.class, "com.melsanor.clazz.ClazzServiceImpl", FlutterChannelRegistrar.class, true);
            ServiceRegistry.register(AuthProvider.class, "com.melsanor.util.PhotoServiceImpl", PhotoPreviewChannelHandler.class, true);
            ServiceRegistry.register(AppStateTracker.class, "com.melsanor.util.manage.MediaPlayServiceImpl", SessionLifecycleObserver.class, true);
            ServiceRegistry.register(AccountInfo.class, "com.melsanor.activity.service.UserExpandPropertiesService", TeacherInfoProvider.class, true);
            ServiceRegistry.register(PrivacyConsent.class, "com.melsanor.util.PrivacyPolicyServiceImpl", PrivacyStateManager.class, true);
            ServiceRegistry.register(StatusCheck.class, "com.melsanor.activity.service.TokenServiceImpl", LoginStatusChecker.class, true);
            ServiceRegistry.register(Observer2.class, "/sync_media_index", PlaceholderProvider.class, true);
            // Here and for MFAManager two lines below, the key is exactly the fully qualified name
            // of the class passed, the only two such cases in this method.
            ServiceRegistry.register(AppLinkService.class, "com.melsanor.util.AppLinkServiceImpl", AppLinkServiceImpl.class, true);
            ServiceRegistry.register(StringResourceProvider.class, "com.melsanor.business.language.serviceload.LanguageModuleImpl", ErrorMessageProvider.class, true);
            ServiceRegistry.register(AnalyticsProvider.class, "com.melsanor.account.utils.MFAManager", MFAManager.class, true);
            ServiceRegistry.register(RequestDispatcher.class, "/ffmpeg_service", VideoFfmpegService.class, true);
            ServiceRegistry.register(DataSource2.class, "com.melsanor.business.config.ConfigModuleService", UploadServiceProxy.class, true);
            // SourceModuleImpl has the same simple name as the class the key spells, but it is
            // imported from app.source, not from the package named in the key.
            ServiceRegistry.register(DownloadManager.class, "com.melsanor.business.source.serviceload.SourceModuleImpl", SourceModuleImpl.class, true);

            // This line runs only when every register call above returned without throwing, so a
            // run that stopped early never logs it.
            Logger.info("[ServiceLoader] init class invoked");
        } catch (Exception e) {
            // The exception is logged and swallowed, so init returns normally. Bindings made
            // before the failing call stay as ServiceRegistry left them, and those after it are
            // never attempted.
            Logger.error(e);
        }
    }
}
