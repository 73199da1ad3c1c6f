/*
 * Carries a group id and an int state typed as GroupInfo.PublishState, both mutable after
 * construction.
 */
package app.holder;

import com.melsanor.model.GroupInfo;

public class GroupPublishHolder {
    public String groupId;
    @GroupInfo.PublishState
    public int state;

    public GroupPublishHolder(String groupId, @GroupInfo.PublishState int state) {
        this.groupId = groupId;
        this.state = state;
    }
}
