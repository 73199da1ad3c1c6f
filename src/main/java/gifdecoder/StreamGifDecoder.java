/*
 * Glide decoder that accepts an InputStream only when animation is not disabled and the header
 * parsers identify a GIF. It then reads the whole stream into memory and hands it as a ByteBuffer
 * to the wrapped ByteBuffer decoder, which does the actual GIF decoding. A read failure is logged
 * and produces a null result rather than an exception.
 */
package gifdecoder;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

public class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {
    private final List<ImageHeaderParser> parsers;
    private final ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder;
    private final ArrayPool bitmapPool;

    public StreamGifDecoder(List<ImageHeaderParser> parsers, ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder, ArrayPool bitmapPool) {
        super();
        this.parsers = parsers;
        this.byteBufferDecoder = byteBufferDecoder;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) throws IOException {
        // The animation-disabled option is checked first, so the header parsers only run on the
        // stream when that option is off; the array pool supplies their temporary buffers.
        return !options.get(GifOptions.DISABLE_ANIMATION) && ImageHeaderParserUtils.getType(this.parsers, source, this.bitmapPool) == ImageHeaderParser.ImageType.GIF;
    }

    /**
     * Read the InputStream and decode it
     **/
    @Override
    public Resource<GifDrawable> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) throws IOException {
        byte[] data = readBytes(source);
        // Null means the stream could not be read; returning null tells Glide that this decoder
        // produced no resource.
        if (data == null) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        return byteBufferDecoder.decode(byteBuffer, width, height, options);
    }

    private static byte[] readBytes(InputStream in) {
        // Copies the stream in 16 KB chunks until read returns -1; the output buffer starts at
        // that size and grows as needed. An empty stream yields an empty array, not null.
        byte[] buffer = new byte[16384];
        ByteArrayOutputStream output = new ByteArrayOutputStream(16384);
        int len;
        try {
            while ((len = in.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
        } catch (IOException e) {
            if (Log.isLoggable("StreamGifDecoder", Log.WARN)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            return null;
        }
        return output.toByteArray();
    }
}
