/*
 * Registers the DAO classes of the schema and opens DaoSession objects over one database, passing
 * each session the configs collected at registration. SCHEMA_VERSION goes both to the master and
 * to OpenHelper, so the open helper and the master agree on the version.
 */
package com.melsanor.dao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 79): knows all DAOs and opens sessions over one database.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Raising this makes existing databases go through the open helper's upgrade path, which the
     * subclass defines.
     */
    public static final int SCHEMA_VERSION = 79;

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration adds a config to daoConfigMap, which newSession hands to DaoSession;
        // an unregistered DAO gets no config.
        registerDaoClass(MivoViaDataDao.class);
        registerDaoClass(AttitudeDao.class);
        registerDaoClass(ChatMessageStateDao.class);
        registerDaoClass(GroupColorListDao.class);
        registerDaoClass(GroupColorUrlDao.class);
        registerDaoClass(GroupCoverDao.class);
        registerDaoClass(GroupRemindDao.class);
        registerDaoClass(HomeDataDao.class);
        registerDaoClass(ImgtxtDao.class);
        registerDaoClass(MsgDraftDao.class);
        registerDaoClass(MsgFailDao.class);
        registerDaoClass(TeacherDao.class);
        registerDaoClass(TinyAIAudioEffectSetTableDao.class);
        registerDaoClass(TinyAIAudioPreEditDao.class);
        registerDaoClass(TinyCourseDao.class);
        registerDaoClass(TinyPlayActionDao.class);
        registerDaoClass(UserTextDao.class);
        registerDaoClass(VideoElementDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session identity scope: within one session, loading the same key returns the same entity
        // object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 数据库的打开与建表、升级由子类（DbOpenHelper）决定
     */
    public abstract static class OpenHelper extends DatabaseOpenHelper {
        /**
         * The version given to the platform helper is the schema version above, so bumping it
         * triggers an upgrade.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
    }
}
