/*
 * Property reference to XUtil.application. get reads the lateinit field and throws if it is unset;
 * set casts its argument to Context.
 */
package com.core

import android.content.Context
import kotlin.jvm.internal.MutablePropertyReference0Impl

private class ApplicationPropertyRef(receiver: XUtil) :
    MutablePropertyReference0Impl(receiver, XUtil::class.java, "application", "getApplication()Landroid/content/Context;", 0) {

    override fun get(): Any? {
        return XUtil.application
    }

    override fun set(value: Any?) {
        XUtil.application = value as Context
    }
}
