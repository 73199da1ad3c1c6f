package app.image5

import android.graphics.Bitmap
import coil.size.Size

/**
 * Mutates or replaces a [Bitmap].
 */
interface BitmapTransformer {

    /**
     * Cache key of this transformer.
     */
    val cacheKey: String

    /**
     * Mutates or replaces [input].
     */
    suspend fun transform(input: Bitmap, size: Size): Bitmap
}
