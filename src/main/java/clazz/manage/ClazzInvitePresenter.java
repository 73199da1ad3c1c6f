/*
 * Connects the invite screen to ClazzInviteModel for one class id given at construction. Searches,
 * class loading and invites each call the model and pass results to the view while it is still
 * attached. Failures are ignored, and a loading indicator is shown only for class loading and
 * invites.
 */
package clazz.manage;

import com.melsanor.bean.Clazz;
import com.melsanor.bean.MatchAccount;

import mvp.ApiCallbackHelper;
import mvp.BasePresenter;
import callback.DataCallback;

import java.util.List;

public class ClazzInvitePresenter extends BasePresenter<ClazzInviteView, ClazzInviteModel> {

    private String clazzId;
    private Clazz clazz;

    public ClazzInvitePresenter(String clazzId) {
        this.clazzId = clazzId;
    }

    public void searchAccounts(String searchContent) {
        // No loading indicator is shown for searches; an empty search reaches the view as a null
        // list, since the model answers it with null.
        model.searchAccounts(searchContent, clazzId, new DataCallback<List<MatchAccount>>() {
            @Override
            public void failure(String errCode, String errorMsg) {

            }

            @Override
            public void success(List<MatchAccount> data) {
                if (view != null) {
                    view.showMatchAccounts(data);
                }
            }

            @Override
            public void end() {

            }
        });
    }

    @Override
    protected ClazzInviteModel createModel() {
        return new ClazzInviteModelImpl();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    public void loadClazz() {
        ApiCallbackHelper.showLoading(view);
        model.getClazz(clazzId, new DataCallback<Clazz>() {
            @Override
            public void failure(String errCode, String errorMsg) {

            }

            @Override
            public void success(Clazz data) {
                if (view == null) {
                    return;
                }
                clazz = data;
                view.onClazzLoaded(clazz);
            }

            @Override
            public void end() {
                ApiCallbackHelper.hideLoading(view);
            }
        });
    }

    public void inviteMembers(List<MatchAccount> inviteAccounts) {
        // With nothing to invite, the view is closed without a request or loading indicator.
        if (inviteAccounts == null || inviteAccounts.isEmpty()) {
            if (view != null) {
                view.close();
            }
            return;
        }
        ApiCallbackHelper.showLoading(view);
        model.inviteMembers(clazzId, inviteAccounts, new DataCallback<List<MatchAccount>>() {
            @Override
            public void failure(String errCode, String errorMsg) {

            }

            @Override
            public void success(List<MatchAccount> data) {
                if (view == null) {
                    return;
                }
                // The view receives the list returned on success, which holds the accounts that
                // failed.
                view.showInviteResult(data);
            }

            @Override
            public void end() {
                // Hidden in end so the indicator goes away after either success or failure.
                ApiCallbackHelper.hideLoading(view);
            }
        });
    }
}
