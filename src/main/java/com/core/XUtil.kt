/*
 * Holds the app Context; reading it before assignment throws.
 */
package com.core

import android.content.Context

object XUtil {

    internal lateinit var application: Context
}
