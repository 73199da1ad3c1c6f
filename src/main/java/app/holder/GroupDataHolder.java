/*
 * Mutable pair of an int type and a GroupData, set by the constructor.
 */
package app.holder;

import com.melsanor.model.GroupData;

public class GroupDataHolder {
    public int type;
    public GroupData data;

    public GroupDataHolder(int type, GroupData data) {
        this.type = type;
        this.data = data;
    }
}
