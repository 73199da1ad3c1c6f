/*
 * Exposes a group object and a group id, and either one may be null.
 */
package app.cache;

import androidx.annotation.Nullable;

import com.melsanor.model.GroupData;

public interface GroupHolder {
    @Nullable
    GroupData getGroup();

    @Nullable
    String getGroupId();
}
