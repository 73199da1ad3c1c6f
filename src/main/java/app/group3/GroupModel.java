/*
 * Holds one group's data and mould type, both fixed at construction, plus a status string that
 * starts at "2" and that toggleStatus flips; onDestroy has nothing to release.
 */
package app.group3;

import androidx.annotation.Nullable;

import com.melsanor.model.GroupData;

public class GroupModel implements GroupContract
{

    @Override
    public void onDestroy() {
    }
    // 在 "1" 和 "2" 之间切换
    private String status;
    private final GroupData data;
    private final int mouldType;

    public GroupModel(GroupData data, int mouldType)
    {
        this.status = "2";
        this.data = data;
        this.mouldType = mouldType;
    }

    @Override
    public void toggleStatus()
    {
        // Any value other than "1" becomes "1", so the status can only ever be "1" or "2".
        status = "1".equals(status) ? "2" : "1";
    }

    @Override
    public String getStatus()
    {
        return this.status;
    }

    @Nullable
    @Override
    public GroupData getGroupData()
    {
        return this.data;
    }

    @Override
    public int getMouldType()
    {
        return this.mouldType;
    }
}
