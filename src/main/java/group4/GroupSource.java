/*
 * Supplies a group's data, which may be null, and its position, and is also Destroyable.
 */
package group4;

import androidx.annotation.Nullable;

import com.melsanor.model.GroupData;
import com.melsanor.support.framework.Destroyable;

public interface GroupSource extends Destroyable {

    @Nullable
    GroupData getGroupData();

    int getPosition();
}
