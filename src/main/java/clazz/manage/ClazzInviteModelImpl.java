/*
 * Implements ClazzInviteModel with three ApiAgent requests that each build a request object, send
 * it, and relay the outcome to a DataCallback that may be null. Success values are read from
 * fields of the request object; failure forwards code and message without the detail; end follows
 * either outcome. Nothing is held between calls.
 */
package clazz.manage;

import android.text.TextUtils;

import com.melsanor.bean.Clazz;
import com.melsanor.bean.MatchAccount;
import com.melsanor.http.api.body.ApiAccountMatch;
import com.melsanor.http.api.body.clazz.ApiClazzGet;
import com.melsanor.http.api.body.clazz.ApiClazzMemberInviteJoin;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import callback.DataCallback;

import java.util.List;

public class ClazzInviteModelImpl implements ClazzInviteModel {

    @Override
    public void onDestroy() {
    }
    @Override
    public void searchAccounts(String searchContent, String clazzId, DataCallback<List<MatchAccount>> listener) {
        // An empty or null search skips the request and reports success with null at once; end is
        // not called on this path.
        if (TextUtils.isEmpty(searchContent)) {
            if (listener != null) {
                listener.success(null);
            }
            return;
        }
        ApiAccountMatch api = new ApiAccountMatch();
        api.accounts = searchContent;
        api.clazz_id = clazzId;
        // The search is tagged with a fixed source string for the class invite flow.
        api.search_source = "class_invite";
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void success(String apiName, String ret, ApiObj apiObj) {
                if (listener != null) {
                    // Matches come from the request object's matchAccounts field.
                    listener.success(api.matchAccounts);
                }
            }

            @Override
            public void failure(String errCode, String errorMsg, String detail) {
                if (listener != null) {
                    listener.failure(errCode, errorMsg);
                }
            }

            @Override
            public void end() {
                if (listener != null) {
                    listener.end();
                }
            }
        });
    }

    @Override
    public void getClazz(String clazzId, DataCallback<Clazz> listener) {
        ApiClazzGet api = new ApiClazzGet();
        api.clazz_id = clazzId;
        // Same request as the edit model's getClazz; success hands over the request object's clazz
        // field.
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void success(String apiName, String ret, ApiObj apiObj) {
                if (listener != null) {
                    listener.success(api.clazz);
                }
            }

            @Override
            public void failure(String errCode, String errorMsg, String detail) {
                if (listener != null) {
                    listener.failure(errCode, errorMsg);
                }
            }

            @Override
            public void end() {
                if (listener != null) {
                    listener.end();
                }
            }
        });
    }

    @Override
    public void inviteMembers(String clazzId, List<MatchAccount> inviteAccounts, DataCallback<List<MatchAccount>> listener) {
        ApiClazzMemberInviteJoin api = new ApiClazzMemberInviteJoin();
        api.clazz_id = clazzId;
        // The chosen accounts are sent as the list given, with no filtering here.
        api.accounts = inviteAccounts;
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            public void success(String apiName, String ret, ApiObj apiObj) {
                if (listener != null) {
                    // Success hands over failedAccounts rather than the sent list; the presenter
                    // passes it to the view as the invite result.
                    listener.success(api.failedAccounts);
                }
            }

            @Override
            public void failure(String errCode, String errorMsg, String detail) {
                if (listener != null) {
                    listener.failure(errCode, errorMsg);
                }
            }

            @Override
            public void end() {
                if (listener != null) {
                    listener.end();
                }
            }
        });
    }
}
