/*
 * Delivers big-screen actions and opens big-screen pages inside the inherited bridge web view.
 * sendAction wraps an action code in a JsLiveActionObj and pushes it through the "sendMsgToWeb"
 * bridge handler. openScreenPage turns a big-screen code and a state into a URL built by
 * StableUrl, adds a sub-page suffix and loads it. role and screenToken are read only when that URL
 * is built, so their setters must be called before openScreenPage.
 */
package com.melsanor.activity.live.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.library.util.StableUrl;
import com.melsanor.activity.web.module.JsLiveActionObj;
import com.melsanor.hybrid.common.CallBackFunction;

import logging.Logger;

/**
 * 直播大屏的webView父布局
 */
public class LiveBigScreenWebLayout extends LiveBigScreenFrameLayout {
    /**
     * Used only by openScreenPage. A role of 1 passes true to StableUrl.getScreenUrl, and any
     * other value passes false.
     */
    private String screenToken;
    private int role;

    public LiveBigScreenWebLayout(Context context) {
        super(context);
    }

    public LiveBigScreenWebLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveBigScreenWebLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initData() {
        // The base setup runs first, so the web view is already configured when the onExtraInit
        // hook runs.
        super.initData();
        onExtraInit();
    }

    @Override
    protected void sendAction(int state) {
        JsLiveActionObj livePage = new JsLiveActionObj();
        livePage.setActionType(state);
        sendMessageToWeb(livePage);
    }

    /**
     * Empty hook for subclasses. It runs after the web view setup on each initData.
     */
    protected void onExtraInit() {

    }

    protected void sendMessageToWeb(Object msgObj) {
        // A null message is dropped without any call. The page's reply string is only logged.
        if (msgObj != null) {
            webView.callHandler("sendMsgToWeb", msgObj, new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Logger.info(data);
                }
            });
        }
    }

    /**
     * bigScreen selects the screen type and two suffixes: page is used for state 2 and answerPage
     * for state 1. Codes 7, 9 and any other unlisted value leave screenType null, so nothing is
     * loaded. For example, bigScreen 10 with state 1 ends in "/leaderboard", and with state 2 it
     * ends in "/question".
     */
    public void openScreenPage(String sessionId, String extra, int bigScreen, int state) {
        String page = null;
        String screenType = null;
        String questionPage = "question";
        String answerPage = null;
        switch (bigScreen) {
            case 1:
                screenType = "survey";
                page = questionPage;
                answerPage = questionPage;
                break;
            case 2:
                screenType = "ask";
                page = questionPage;
                answerPage = questionPage;
                break;
            case 3:
                screenType = "discuss";
                page = questionPage;
                answerPage = questionPage;
                break;
            case 4:
                screenType = "photo";
                page = "detail";
                answerPage = "detail";
                break;
            case 5:
                screenType = "game";
                page = "result";
                answerPage = "result";
                break;
            case 6:
                screenType = "signin";
                page = "start";
                answerPage = "start";
                break;
            case 8:
                screenType = "lottery";
                page = "detail";
                answerPage = "detail";
                break;
            case 10:
                screenType = "exam";
                page = questionPage;
                answerPage = "leaderboard";
                break;
            default:
                break;
        }

        // Also catches the null screenType left by the default branch.
        if (!TextUtils.isEmpty(screenType)) {
            String url = StableUrl.getScreenUrl(role == 1, screenToken, sessionId, screenType, extra);
            // State 0 always appends "start", whatever the screen type. Any state other than 0, 1
            // or 2 loads the base URL with no suffix.
            switch (state) {
                case 0:
                    url += "/" + "start";
                    break;
                case 1:
                    url += "/" + answerPage;
                    break;
                case 2:
                    url += "/" + page;
                    break;
                default:
                    break;
            }
            loadPage(url);
        }
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setScreenToken(String screenToken) {
        this.screenToken = screenToken;
    }
}
