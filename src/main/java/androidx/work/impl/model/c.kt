@file:JvmName("c")

package androidx.work.impl.model

/**
 * Insert all [WorkTag] for a [WorkSpec] id.
 */
fun WorkTagDao.a(id: String, tags: Set<String>) {
    // One insert per tag; an empty set inserts nothing.
    tags.forEach { insert(WorkTag(tag = it, workSpecId = id)) }
}

/** Same as [a]. */
fun WorkTagDao.b(workSpecId: String, tags: Set<String>) =
    a(workSpecId, tags)
