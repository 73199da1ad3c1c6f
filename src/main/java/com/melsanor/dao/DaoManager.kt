/*
 * Lazily opens and caches two greenDAO sessions. One is shared and opens the database named
 * "main"; the other is per teacher and uses the current teacher's id as its database name. Both
 * getters use double-checked locking on this object, so when callers race, only one of them opens
 * a database. clearUserDaoSession takes the same lock, so the teacher session cannot be closed and
 * dropped while it is being opened.
 */
package com.melsanor.dao

import com.library.base.XApplication
import org.greenrobot.greendao.database.Database

object DaoManager {

    private var daoSession: DaoSession? = null
    private var userDaoSession: DaoSession? = null

    fun getDaoSession(): DaoSession? {
        if (daoSession == null) {
            synchronized(this) {
                if (daoSession == null) {
                    val dbOpenHelper = DbOpenHelper(XApplication.getInstance(), "main")
                    val db: Database = dbOpenHelper.writableDb
                    val daoMaster = DaoMaster(db)
                    daoSession = daoMaster.newSession()
                }
            }
        }
        return daoSession
    }

    /**
     * Closes the open database and drops the reference, so the next getUserDaoSession call opens
     * the database of whoever is the teacher then.
     */
    fun clearUserDaoSession() {
        synchronized(this) {
            userDaoSession?.database?.close()
            userDaoSession = null
        }
    }

    fun getUserDaoSession(): DaoSession? {
        if (userDaoSession == null) {
            synchronized(this) {
                if (userDaoSession == null) {
                    // If there is no current teacher, nothing is opened and null is returned; the
                    // next call tries again.
                    val teacher = Teacher.newInstance()
                    teacher?.also {
                        // Each teacher id becomes a separate database name passed to DbOpenHelper,
                        // so teachers do not share tables.
                        val dbName = teacher.teacherId
                        val dbOpenHelper = DbOpenHelper(XApplication.getInstance(), dbName)
                        val db: Database = dbOpenHelper.writableDb
                        val daoMaster = DaoMaster(db)
                        userDaoSession = daoMaster.newSession()
                    }
                }
            }
        }
        return userDaoSession
    }

}
