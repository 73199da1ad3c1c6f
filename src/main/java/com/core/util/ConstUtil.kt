/*
 * Enum unit names for memory sizes and time spans, with no conversion logic.
 */
package com.core.util

class ConstUtil {

    enum class MemoryUnit {
        BYTE,
        KB,
        MB,
        GB
    }

    enum class TimeUnit {
        MSEC,
        SEC,
        MIN,
        HOUR,
        DAY
    }
}
