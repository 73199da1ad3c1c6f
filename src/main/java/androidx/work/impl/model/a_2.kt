@file:JvmName("a_2")

package androidx.work.impl.model

/**
 * Retrieves full [SystemIdInfo] for a [WorkGenerationalId].
 */
fun SystemIdInfoDao.a(id: WorkGenerationalId) =
    getSystemIdInfo(id.workSpecId, id.generation)

/**
 * Removes [SystemIdInfo] for a [WorkGenerationalId] if one exists.
 */
fun SystemIdInfoDao.b(id: WorkGenerationalId) =
    removeSystemIdInfo(id.workSpecId, id.generation)

/** Same as [a]. */
fun SystemIdInfoDao.c(id: WorkGenerationalId) = a(id)

/** Same as [b]. */
fun SystemIdInfoDao.d(id: WorkGenerationalId) = b(id)
