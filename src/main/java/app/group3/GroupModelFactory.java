/*
 * Builds group sources from an Intent's extras. "large_data_id" picks the group out of the shared
 * LegacyDataCache and "mould_type" is passed through unchanged, with a missing extra reading as 0.
 * Both builders read the same two extras and differ only in the type they return.
 */
package app.group3;

import android.content.Intent;

import androidx.annotation.NonNull;

import app.cache.LegacyDataCache;
import group4.SimpleGroupSource;

import com.melsanor.model.GroupData;

public class GroupModelFactory
{
    public static GroupModel createGroupModel(@NonNull Intent intent)
    {
        int gid = intent.getIntExtra("large_data_id", 0);
        GroupData data = LegacyDataCache.getInstance().takeGroup(gid);
        return new GroupModel(data, intent.getIntExtra("mould_type", 0));
    }

    public static SimpleGroupSource createLegacyGroupModel(@NonNull Intent intent)
    {
        int gid = intent.getIntExtra("large_data_id", 0);
        GroupData data = LegacyDataCache.getInstance().takeGroup(gid);
        return new SimpleGroupSource(data, intent.getIntExtra("mould_type", 0));
    }
}
