/*
 * View callbacks for the invite screen: search matches, the loaded class, closing, and the invite
 * result.
 */
package clazz.manage;

import com.melsanor.bean.Clazz;
import com.melsanor.bean.MatchAccount;

import mvp.BaseView;

import java.util.List;

public interface ClazzInviteView extends BaseView {
    void showMatchAccounts(List<MatchAccount> resultMatch);

    void onClazzLoaded(Clazz data);

    void close();

    void showInviteResult(List<MatchAccount> failedAccounts);
}
