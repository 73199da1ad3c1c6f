/*
 * Event object that carries a group id together with that group's new co-teaching info. Both
 * fields are final and set only by the constructor, and the getters just return them.
 */
package collaboration;

import com.melsanor.course.common.cooperate.model.CooperationInfo;

/**
 * The co-teaching information of a group changed.
 */
public class CooperationChangedEvent {
    private final String groupId;
    private final CooperationInfo cooperationInfo;

    public CooperationChangedEvent(String groupId, CooperationInfo cooperationInfo) {
        this.groupId = groupId;
        this.cooperationInfo = cooperationInfo;
    }

    public String getGroupId() {
        return groupId;
    }

    public CooperationInfo getCooperationInfo() {
        return cooperationInfo;
    }
}
