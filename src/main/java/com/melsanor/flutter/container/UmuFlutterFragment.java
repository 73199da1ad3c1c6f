/*
 * Fragment form of the Flutter container: onCreate pushes it onto FlutterChannelManager, onDestroy
 * removes it, and onShow moves it to the top. Channel requests go straight to a ChannelDispatcher
 * that onAttach builds with the host context, and no handlers are registered on it here.
 * hideActionBar writes showActionBar=false into the url params, storing a new map in the arguments
 * if none exists. visibilityPending is set in onViewCreated and cleared by the first onResume or
 * setUserVisibleHint(true) that finds the fragment visible.
 */
package com.melsanor.flutter.container;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.idlefish.flutterboost.containers.FlutterBoostFragment;
import com.melsanor.flutter.channel.model.RequestData;

import app.flutter.FlutterChannelManager;

import channel.FlutterResponse;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import calratro.ChannelRequestHandler;

import app.router3.ChannelDispatcher;

public class UmuFlutterFragment extends FlutterBoostFragment implements ChannelRequestHandler {

    protected ChannelDispatcher channelDispatcher;
    /**
     * Set only when the attached context is an AppCompatActivity; otherwise it keeps its previous
     * value, null on first attach.
     */
    protected AppCompatActivity hostActivity;
    /**
     * True from onViewCreated until the fragment is first seen visible; onAttach resets it to
     * false.
     */
    private boolean visibilityPending;

    public Bundle getArgumentsBundle() {
        return this.getArguments();
    }

    public UmuFlutterFragment hideActionBar() {
        Map<String, Object> params = getUrlParams();
        if (params == null) {
            // no url params yet: create the map and store it in the arguments
            getArgumentsBundle().putSerializable("url_param", (HashMap<String, Object>) (params = new HashMap<>()));
        }
        // When params was null, the new map was already stored under "url_param", so this flag
        // ends up in the arguments bundle; getArgumentsBundle must not be null for that path.
        params.put("showActionBar", false);
        // Returns this so the call can be chained after construction.
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed after super.onCreate; onDestroy removes the same object.
        FlutterChannelManager.push(this);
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
    public void onDestroy() {
        FlutterChannelManager.removeHandler(this);
        super.onDestroy();
    }

    public void setArgumentsSafely(@Nullable Bundle args) {
        // Replaces null with an empty Bundle, so later getArgumentsBundle calls, such as the one
        // in hideActionBar, get a Bundle rather than null.
        super.setArguments(args == null ? new Bundle() : args);
    }

    // Leaves the system UI overlays untouched
    @Override
    protected void onUpdateSystemUiOverlays() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the fragment as waiting for a visible resume or visible hint.
        visibilityPending = true;
    }

    @Override
    public boolean handleRequest(RequestData requestData, FlutterResponse flutterResponse) {
        // Unlike the activity, "monitorAndroidBack" gets no special handling here and reaches the
        // dispatcher like any other method.
        return channelDispatcher.dispatch(requestData, flutterResponse);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        if (activity instanceof AppCompatActivity) {
            hostActivity = (AppCompatActivity) activity;
        }
        // A new dispatcher on every attach, replacing any earlier one; handleRequest needs
        // onAttach to have run first.
        channelDispatcher = new ChannelDispatcher();
        channelDispatcher.setContext(activity);
        // Reset so only a later onViewCreated marks the fragment pending.
        visibilityPending = false;
    }

    public void onResume() {
        super.onResume();
        // Cleared only when visible and pending, e.g. onViewCreated followed by onResume with the
        // default visible hint of true.
        if (this.getUserVisibleHint() && visibilityPending == true) {
            visibilityPending = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Same clearing rule as onResume, for fragments whose visibility is set through the hint.
        if (isVisibleToUser && visibilityPending == true) {
            visibilityPending = false;
        }
    }

    public void onShow() {
        // Moves this fragment to the top of FlutterChannelManager's order; whoever shows the
        // fragment must call it.
        FlutterChannelManager.moveToTop(this);
    }
}
