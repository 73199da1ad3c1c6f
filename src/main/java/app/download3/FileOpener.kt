/*
 * Builds an ACTION_VIEW intent for a local file path that some installed activity can open. It
 * first tries the caller's MIME type, then a type guessed from the file's leading bytes, then one
 * guessed from the path's extension, and it returns null when no attempt finds a handler.
 */
package app.download3

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URLConnection

object FileOpener {
    @Synchronized
    fun getOpenFileIntent(
        context: Context, path: String, type: String?
    ): Intent? {
        val file = File(path)
        val intent = buildOpenIntent(context, file, type)

        // When the caller's type already has a handler, it is returned without reading the file.
        if (hasActivityHandler(context, intent)) { // ensure to open
            return intent
        }
        var inputStream: FileInputStream? = null
        var detectedType: String? = null
        // Failures here, such as a missing or unreadable file, are only logged, leaving
        // detectedType null so the name-based guess still runs.
        try {
            inputStream = FileInputStream(path)
            detectedType = URLConnection.guessContentTypeFromStream(inputStream)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The stream is closed in finally whether or not detection succeeded; a close failure
            // is logged and ignored.
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e1: IOException) {
                    e1.printStackTrace()
                }
            }
        }

        // if no type was detected by inputStream
        if (detectedType == null) {
            // Guesses from the extension, so for example a path ending in ".pdf" maps to
            // "application/pdf".
            detectedType = URLConnection.guessContentTypeFromName(path)
        }
        if (detectedType != null) {
            val newIntent = buildOpenIntent(context, file, detectedType)
            if (hasActivityHandler(context, newIntent)) { // ensure to open
                return newIntent
            }
        }

        return null

    }

    private fun buildOpenIntent(
        context: Context,
        file: File,
        type: String?
    ): Intent {
        val intent = Intent(Intent.ACTION_VIEW)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(
                FileProvider.getUriForFile(
                    context,
                    context.packageName + ".flutter_downloader.provider",
                    file
                ), type
            )

        } else {
            intent.setDataAndType(Uri.fromFile(file), type)
        }

        // setFlags replaces any earlier flags; NEW_TASK lets the intent start from a non-activity
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Lets the receiving app read the content URI without holding storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return intent
    }

    private fun hasActivityHandler(context: Context, intent: Intent): Boolean {
        // A non-empty result means startActivity on this intent should not fail for lack of a
        // handler.
        val activities = context.packageManager.queryIntentActivities(intent, 0)
        return activities.size > 0
    }
}
