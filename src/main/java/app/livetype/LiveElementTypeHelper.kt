/*
 * Java-visible LiveElementTypeHelper checks: a type is live when LIVE or LIVE_NEW, and restricted
 * when live outside the Cn version.
 */
@file:JvmName("LiveElementTypeHelper")

package app.livetype

import com.library.constants.ElementType
import com.library.util.VersionTypeHelper

fun isLiveElement(type: Int): Boolean {
    return type == ElementType.LIVE.value()
            || type == ElementType.LIVE_NEW.value()
}

fun isLiveElementRestricted(type: Int): Boolean {
    return isLiveElement(type) && !isCnVersion()
}

fun isCnVersion(): Boolean {
    return VersionTypeHelper.isCn()
}
