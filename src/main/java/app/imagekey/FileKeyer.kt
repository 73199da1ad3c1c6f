/*
 * Builds a File key from its path, adding ':' and the last-modified time when includeTimestamp is
 * set.
 */
package app.imagekey

import coil.request.Options
import java.io.File

/** 文件 [Keyer]: */
class FileKeyer(private val includeTimestamp: Boolean) : Keyer<File> {
    override fun key(file: File, options: Options): String {
        return if (includeTimestamp) {
            file.path + ':' + file.lastModified()
        } else {
            file.path
        }
    }
}
