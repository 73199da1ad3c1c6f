/*
 * GroupSource that returns the group and position fixed at construction. A null group is returned
 * as is, and onDestroy releases nothing.
 */
package group4;

import androidx.annotation.Nullable;

import com.melsanor.model.GroupData;

public class SimpleGroupSource implements GroupSource {

    @Override
    public void onDestroy() {
    }

    private final GroupData group;
    private final int position;

    public SimpleGroupSource(GroupData group, int position) {
        this.group = group;
        this.position = position;
    }

    @Nullable
    @Override
    public GroupData getGroupData() {
        return group;
    }

    @Override
    public int getPosition() {
        return position;
    }
}
