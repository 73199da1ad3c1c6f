/*
 * ConfigStore backed by in-memory fields plus a preference table. getConfig fetches the user info
 * and writes the id, token and step length to both. The getters fall back to the stored
 * preferences when the field is unset, so the values outlast the process. clear wipes both.
 */
package com.melsanor.util.log;

import androidx.annotation.NonNull;

import app.bridge.ConfigStore;
import app.error.AbstractErrorConsumer;
import app.error.FailureConsumer;
import app.error.NoOpConsumer;

import com.library.util.NumberUtil;
import com.library.util.SharePreferenceUtil;

public class EstUserInfoStore implements ConfigStore {

    /**
     * Zero means not yet loaded, so getLength rereads the preferences on every call until it finds
     * a value that parses to something other than zero.
     */
    private int stepLength;
    private String userId;
    private String userToken;

    private final SharePreferenceUtil prefs = new SharePreferenceUtil("table_est_user_info");

    @Override
    public void getConfig() {
        EstUserInfo.fetchEstUserInfo()
                .subscribe(new NoOpConsumer<EstUserInfo>() {

                    @Override
                    public void accept(EstUserInfo estUserInfo) throws Exception {
                        super.accept(estUserInfo);

                        // Each value goes to the field and to the preference table. The fields are
                        // written on the main thread, because fetchEstUserInfo delivers there.
                        userId = estUserInfo.id;
                        prefs.addParameter("est_user_id", userId);

                        userToken = estUserInfo.token;
                        prefs.addParameter("est_user_token", userToken);

                        // Example: a step of "30" stores 30 and saves "30", after which
                        // BizLogPoint repeats its heartbeat every 30 * 1000 ms.
                        stepLength = NumberUtil.parseInt(estUserInfo.step);
                        prefs.addParameter("step_length", String.valueOf(stepLength));
                    }
                }, new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(@NonNull ErrorInfo error) {
                        return true;
                    }
                }, new AbstractErrorConsumer() {

                    @Override
                    public void run() {
                    }
                });
    }

    @Override
    public int getLength() {
        if (stepLength == 0) {
            stepLength = NumberUtil.parseInt(prefs.getParameter("step_length"));
        }
        return stepLength;
    }

    @Override
    public String getUserId() {
        // Only null triggers the reload, so an empty id already in the field is returned as it is.
        if (userId == null) {
            userId = prefs.getParameter("est_user_id");
        }
        return userId;
    }

    @Override
    public String getUserToken() {
        if (userToken == null) {
            userToken = prefs.getParameter("est_user_token");
        }
        return userToken;
    }

    @Override
    public void clear() {
        // Resetting the fields to null and 0 makes the getters go back to the preferences, which
        // clearParameter has just emptied.
        userId = null;
        userToken = null;
        stepLength = 0;
        prefs.clearParameter();
    }
}
