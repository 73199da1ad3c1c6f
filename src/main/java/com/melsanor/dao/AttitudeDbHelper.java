package com.melsanor.dao;

/**
 * Local drafts of the attitudes (marks on a homework's timeline) a teacher edits, in the user's own
 * database (DbOpenHelper.createUserTables holds ATTITUDE): saved when
 * added or changed, deleted when removed.
 */
public class AttitudeDbHelper {

    /** Inserts or updates the row (the entity gets its dbId). */
    public static void save(Attitude attitude) {
        DaoSession session = DaoManager.INSTANCE.getUserDaoSession();
        if (session == null || attitude == null) {
            return;
        }
        session.getAttitudeDao().insertOrReplace(attitude);
    }

    public static void delete(Attitude attitude) {
        DaoSession session = DaoManager.INSTANCE.getUserDaoSession();
        if (session == null || attitude == null || attitude.getDbId() == null) {
            return;
        }
        session.getAttitudeDao().deleteByKey(attitude.getDbId());
    }
}
