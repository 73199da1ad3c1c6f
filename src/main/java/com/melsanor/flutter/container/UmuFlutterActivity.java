/*
 * Flutter page container that pushes itself onto FlutterChannelManager in onCreate and removes
 * itself in onDestroy. Requests from Flutter arrive in handleRequest, which handles
 * "monitorAndroidBack" itself and passes every other method to a ChannelDispatcher built in
 * onCreate with handlers fetched from ServiceLocator providers. Once back monitoring is on, back
 * presses are sent to Flutter as an "androidBack_" call instead of closing the activity. The
 * launch intent and any later one from onNewIntent go to handleIntent, an empty hook for
 * subclasses.
 */
package com.melsanor.flutter.container;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.melsanor.flutter.channel.model.RequestData;

import app.flutter.FlutterChannelManager;

import channel.FlutterResponse;

import io.flutter.plugin.common.MethodChannel;

import calratro.ChannelRequestHandler;

import app.router3.ChannelDispatcher;

import app.contract.AuthProvider;
import app.contract.EventReporter;
import app.contract.NetworkProvider;
import app.contract.SettingsProvider;
import app.contract.TrackingProvider;
import locator.ServiceLocator;

public class UmuFlutterActivity extends FlutterBoostActivity implements ChannelRequestHandler {
    /**
     * Set to true only by handleRequest and never reset here, so once Flutter asks for back
     * presses it keeps receiving them for the activity's lifetime.
     */
    private boolean androidBackMonitored;

    /**
     * Assigned in onCreate; handleRequest reads it, so requests must not arrive before onCreate
     * has run.
     */
    protected ChannelDispatcher channelDispatcher;

    @Override
    public boolean handleRequest(RequestData requestData, FlutterResponse flutterResponse) {
        // Flutter asks to receive back presses itself
        if ("monitorAndroidBack".equals(requestData.method)) {
            androidBackMonitored = true;
            // Returning true reports the request as handled without writing anything to
            // flutterResponse.
            return true;
        }
        // Any other method goes to the dispatcher, and its boolean result is returned unchanged.
        return channelDispatcher.dispatch(requestData, flutterResponse);
    }

    /**
     * Empty hook, reached from onCreate and onNewIntent only with a non-null intent, for
     * subclasses that read the intent.
     */
    protected void handleIntent(@NonNull Intent intent) {

    }

    /**
     * @param method method id in flutter
     * @param params params to pass to method
     * @param result nullable,called after flutter return result
     */

    public void sendEventToFlutter(@NonNull String method, @Nullable Object params, MethodChannel.Result result) {
        FlutterChannelManager.invokeMethod(method, params, result);
    }

    @Override
    public void onBackPressed() {
        if (androidBackMonitored) {
            // Example: with url "course" Flutter receives method "androidBack_course" with the
            // page params and no result callback, and the activity stays open.
            sendEventToFlutter("androidBack_" + getUrl(), getUrlParams(), null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        WindowInsetsControllerCompat windowInsetsControllerCompat = WindowCompat.getInsetsController(window, window.getDecorView());
        windowInsetsControllerCompat.setAppearanceLightStatusBars(true);
        // Pushed onto FlutterChannelManager after super.onCreate; onDestroy calls removeHandler
        // with the same object.
        FlutterChannelManager.push(this);
        // The dispatcher gets this activity as its context before any handler is registered on it.
        channelDispatcher = new ChannelDispatcher();
        channelDispatcher.setContext(this);
        // the app-wide Flutter calls (create a class, open a course, preview photos and videos,
        // download) that RouterInit registers for every Flutter page
        channelDispatcher.registerHandler(ServiceLocator.get(SettingsProvider.class).getSettings());
        channelDispatcher.registerHandler(ServiceLocator.get(NetworkProvider.class).getNetworkSettings());
        channelDispatcher.registerHandler(ServiceLocator.get(AuthProvider.class).getAuthSettings());
        channelDispatcher.registerHandler(ServiceLocator.get(TrackingProvider.class).getTrackingSettings());
        channelDispatcher.registerHandler(ServiceLocator.get(EventReporter.class).getReporterSettings());
        // Handling the launch intent comes last, so handleIntent runs with the dispatcher and its
        // handlers already in place.
        Intent intent = getIntent();
        if (intent != null) {
            handleIntent(intent);
        }
    }

    /**
     * Unregisters from the channel manager first, then lets the superclass tear the page down.
     */
    protected void onDestroy() {
        FlutterChannelManager.removeHandler(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent instead of the launch one.
        this.setIntent(intent);
        if (intent != null) {
            handleIntent(intent);
        }
    }
}
