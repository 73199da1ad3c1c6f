/*
 * Contract for the invite screen: search accounts for a class, load the class, and invite chosen
 * accounts, each answering asynchronously through a DataCallback.
 */
package clazz.manage;

import com.melsanor.bean.Clazz;
import com.melsanor.bean.MatchAccount;
import com.melsanor.support.framework.Destroyable;

import callback.DataCallback;

import java.util.List;

public interface ClazzInviteModel extends Destroyable {
    void searchAccounts(String searchContent, String clazzId, DataCallback<List<MatchAccount>> listener);

    void getClazz(String clazzId, DataCallback<Clazz> listener);

    void inviteMembers(String clazzId, List<MatchAccount> inviteAccounts, DataCallback<List<MatchAccount>> listener);
}
