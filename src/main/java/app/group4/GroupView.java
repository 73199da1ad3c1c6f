package app.group4;

import com.melsanor.model.GroupData;
import com.melsanor.support.framework.Destroyable;

import mvp.ViewListener;

/**
 * Read access to a group's state plus hooks for page, tab and general view listeners; it can be
 * destroyed.
 */
public interface GroupView extends Destroyable {

    int getUnreadCount();

    String getGroupId();

    boolean isJoined();

    boolean isPublished();

    void setGroupName(String title);

    void setPageListener(ViewListener listener);

    void setTabListener(ViewListener listener);

    void bindListener(ViewListener listener);

    GroupData getGroupInfo();

    GroupData getGroupData();

    int getMemberCount();
}
