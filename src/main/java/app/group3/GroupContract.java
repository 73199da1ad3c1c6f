/*
 * Model operations for a group screen: a toggleable status string, the optional group data and a
 * mould type.
 */
package app.group3;

import androidx.annotation.Nullable;

import com.melsanor.model.GroupData;
import com.melsanor.support.framework.Destroyable;

public interface GroupContract extends Destroyable
{
    void toggleStatus();

    String getStatus();

    @Nullable
    GroupData getGroupData();

    int getMouldType();
}
