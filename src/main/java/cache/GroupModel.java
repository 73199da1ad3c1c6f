package cache;

import androidx.annotation.Nullable;

import com.melsanor.model.GroupData;

/**
 * A screen that knows the course (group) it shows.
 */
public interface GroupModel {

    @Nullable
    GroupData getGroup();

    @Nullable
    String getGroupId();
}
