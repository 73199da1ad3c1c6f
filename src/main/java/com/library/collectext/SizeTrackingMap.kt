/*
 * Wraps a HashMap through Guava's ForwardingMap and tells the listener the current size after puts
 * and removes. The put override reports only when the previous value is null, and remove reports
 * on every call. Reads of size, keys, values and entries go through the raw* helpers to the
 * ForwardingMap versions, which read delegate(), so changes made through those views reach the
 * HashMap without a report.
 */
package com.library.collectext

import com.google.common.collect.ForwardingMap

/**
 * HashMap-backed map that reports its size to the listener after a put that adds a new key
 * and after every remove.
 */
class SizeTrackingMap<K, V>(private val mListener: SizeListener) : ForwardingMap<K, V>() {

    private val backingMap: MutableMap<K, V>

    fun rawValues(): Collection<V?> {
        return super.values
    }

    fun rawEntrySet(): Set<MutableMap.MutableEntry<K, V>> {
        return super.entries
    }

    fun rawKeySet(): MutableSet<K> {
        return super.keys
    }

    fun rawSize(): Int {
        return super.size
    }

    interface SizeListener {
        fun onSizeChanged(count: Int)
    }

    init {
        this.backingMap = HashMap()
    }

    override fun delegate(): MutableMap<K, V> {
        return backingMap
    }

    override fun put(key: K, value: V): V? {
        val result: V? = super.put(key, value)
        // A null result means the key was new or was mapped to null, so replacing a non-null value
        // does not fire the listener.
        if (result == null) {
            mListener.onSizeChanged(size)
        }
        return result
    }

    override fun remove(key: K): V? {
        val result: V? = super.remove(key)
        // Fires even when the key was absent, so the listener can get the same count twice.
        mListener.onSizeChanged(size)
        return result
    }

    override val values: MutableCollection<V>
        get() = rawValues() as MutableCollection<V>

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = rawEntrySet() as MutableSet<MutableMap.MutableEntry<K, V>>

    override val keys: MutableSet<K>
        get() = rawKeySet() as MutableSet<K>

    override val size: Int
        get() = rawSize()
}
