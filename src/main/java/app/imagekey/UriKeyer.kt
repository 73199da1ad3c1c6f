/*
 * Keys a Uri by its string form, with a suffix for android.resource URIs.
 */
package app.imagekey

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options

/** Uri [Keyer]: */
class UriKeyer : Keyer<Uri> {
    override fun key(uri: Uri, options: Options): String {
        // Resource URIs get the night-mode bits of uiMode appended, so the day and night variants
        // of one resource get different keys.
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$uri-${options.context.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK}"
        } else {
            uri.toString()
        }
    }
}
