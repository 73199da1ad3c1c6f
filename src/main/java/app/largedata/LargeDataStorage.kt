package app.largedata

import android.util.Log
import com.library.collectext.SizeTrackingMap
import com.melsanor.support.media.UMULog
import java.util.concurrent.atomic.AtomicInteger
import logging2.SentryReporter

/**
 * Process-wide in-memory store that hands out int ids for objects and lets callers read, pop or
 * drop them by id. Public methods are synchronized on the object, and a size listener reports a
 * warning once the map holds more than 20 entries.
 */
object LargeDataStorage {
    private const val TAG = "LargeDataStorage"

    private val cache: SizeTrackingMap<Int, Any?> =
        SizeTrackingMap(object : SizeTrackingMap.SizeListener {
            override fun onSizeChanged(mapSize: Int) {
                UMULog.d(TAG, "onLengthChanged : $mapSize")
                // The threshold is strict: 21 stored entries trigger a report, but 20 do not.
                if (mapSize > 20) {
                    SentryReporter.reportError(
                        "ListenWarning",
                        "LargeDataStorage",
                        "size : $mapSize",
                        "info"
                    )
                }
            }
        })

    private val nextId = AtomicInteger(1) // Start IDs from 1

    private fun generateId(): Int {
        // The compare-and-set loop retries if another thread moved the counter; ids run from 1 to
        // 16777215 and then wrap back to 1, so 0 is never issued.
        while (true) {
            val currentId = nextId.get()
            val maxId = (1 shl 24) - 1 // 2^24 - 1
            val nextIdValue = if (currentId + 1 > maxId) 1 else currentId + 1
            if (nextId.compareAndSet(currentId, nextIdValue)) {
                return currentId
            }
        }
    }

    @Synchronized
    fun add(data: Any?): Int {
        val id = generateId()
        cache[id] = data
        Log.d(TAG, "add $id $data")
        return id
    }

    @Synchronized
    operator fun <T> get(id: Int): T? {
        Log.d(TAG, "get $id")
        @Suppress("UNCHECKED_CAST")
        return cache[id] as? T
    }

    @Synchronized
    fun <T> pop(id: Int): T? {
        Log.d(TAG, "pop $id")
        @Suppress("UNCHECKED_CAST")
        return cache.remove(id) as? T
    }

    @Synchronized
    fun remove(id: Int) {
        Log.d(TAG, "remove $id")
        cache.remove(id)
    }
}
