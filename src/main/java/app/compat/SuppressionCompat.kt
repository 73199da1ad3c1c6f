/*
 * Attaches a suppressed exception. Throwable.addSuppressed is called directly when the reflected
 * Android SDK level is 19 or higher, or unknown; on older levels the call goes to the
 * ExceptionHelper2 implementation.
 */
package app.compat

import app.util2.ExceptionHelper2

open class SuppressionCompat : ExceptionHelper2() {

    private fun isSdkAtLeast(minSdk: Int): Boolean {
        val sdkVersion = SdkVersion.sdkInt
        // A null level, for example when android.os.Build cannot be loaded, counts as new enough,
        // so the direct path is taken.
        return sdkVersion == null || sdkVersion >= minSdk
    }

    override fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressedSafely(cause, exception)
        }
    }

    // Reads Build.VERSION.SDK_INT reflectively; null when unavailable or not positive
    private object SdkVersion {
        @JvmField
        val sdkInt = try {
            val buildClass = Class.forName("android.os.Build\$VERSION")
            val value = buildClass.getField("SDK_INT")[null]
            value as? Int ?: null
        } catch (throwable: Throwable) {
            null
        }.takeIf { it != null && it > 0 }
    }
}
