/*
 * Pairs a GroupInfo with a flag string; isOne reports whether FlagConverter.isOneText accepts the
 * flag's current value, so reassigning flag changes its answer.
 */
package app.holder;

import conversion.FlagConverter;
import com.melsanor.model.GroupInfo;

public class GroupInfoHolder {
    public String flag;
    public GroupInfo groupInfo;

    public GroupInfoHolder(GroupInfo groupInfo, String flag) {
        this.flag = flag;
        this.groupInfo = groupInfo;
    }

    public boolean isOne() {
        return FlagConverter.isOneText(flag);
    }
}
