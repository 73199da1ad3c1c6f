/*
 * Holds one GroupData reference in a reassignable public field.
 */
package app.holder;

import com.melsanor.model.GroupData;

public class GroupDataRefHolder {
    public GroupData data;

    public GroupDataRefHolder(GroupData data) {
        this.data = data;
    }
}
