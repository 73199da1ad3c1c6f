/*
 * Destroyable contract for a group page component that exposes group state such as id, counts,
 * joined and published flags and group data, and accepts ResultListener hooks for page, tab and
 * general events.
 */
package app.group4;

import com.melsanor.model.GroupData;
import com.melsanor.support.framework.Destroyable;

import mvp.ResultListener;

public interface GroupView extends Destroyable {

    int getUnreadCount();

    String getGroupId();

    boolean isJoined();

    boolean isPublished();

    void setGroupName(String title);

    void setPageListener(ResultListener listener);

    void setTabListener(ResultListener listener);

    void bindListener(ResultListener listener);

    GroupData getGroupInfo();

    GroupData getGroupData();

    int getMemberCount();
}
