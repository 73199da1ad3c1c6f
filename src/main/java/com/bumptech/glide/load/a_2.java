/*
 * Runs a list of ImageHeaderParser objects in order over one image source and returns the first
 * answer that is not the "unknown" marker, which is -1 for int queries and ImageType.UNKNOWN for
 * type queries. Each public method checks its source (a ParcelFileDescriptorRewinder, an
 * InputStream or a ByteBuffer) and wraps it in a g_2 or h_2 callback. Then d or h drives the loop
 * over the parsers. All parsers share the one source, so every callback runs a finally step after
 * each parser (reset, BufferHelper.rewind or the rewinder's a()), whether the parser returned or
 * threw, before the next parser reads.
 */
package com.bumptech.glide.load;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import buffers.BufferHelper;

/**
 * Helper class that asks each {@link ImageHeaderParser} in turn and returns the first known int
 * value or image type.
 */
public final class a_2 {
    /**
     * Callback that asks one parser for an ImageType; h invokes it once per parser until one
     * answers.
     */
    private interface h_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Callback that asks one parser for an int; d invokes it once per parser and treats -1 as no
     * answer.
     */
    private interface g_2 {
        int a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Int query over a file descriptor: each parser gets its own new buffered FileInputStream,
     * built on the descriptor returned by rewinder.a() and backed by the shared array pool.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public static int a(
            @NonNull List<ImageHeaderParser> parsers,
            final @NonNull ParcelFileDescriptorRewinder rewinder,
            final @NonNull ArrayPool byteArrayPool)
            throws IOException {
        return d(
                parsers,
                new g_2() {
                    @Override
                    public int a(ImageHeaderParser parser) throws IOException {
                        // Starts as null so the finally block can tell whether construction got as
                        // far as creating the stream.
                        RecyclableBufferedInputStream is = null;
                        try {
                            is =
                                    new RecyclableBufferedInputStream(
                                            new FileInputStream(rewinder.a().getFileDescriptor()),
                                            byteArrayPool);
                            // The stream and the pool go to the parser's d; its result decides in
                            // d whether the loop stops.
                            return parser.d(is, byteArrayPool);
                        } finally {
                            if (is != null) {
                                // release() runs only when the stream was built, so a failure
                                // inside the FileInputStream or wrapper constructor skips it.
                                is.release();
                            }
                            // rewinder.a() is called again after every parser, even when parser.d
                            // throws, before the next parser opens its own stream.
                            rewinder.a();
                        }
                    }
                });
    }

    /**
     * Int query over a stream: every parser reads from one marked stream instead of getting a
     * fresh one.
     */
    public static int b(
            @NonNull List<ImageHeaderParser> parsers,
            final @Nullable InputStream is,
            final @NonNull ArrayPool byteArrayPool)
            throws IOException {
        // A null stream answers -1 at once and no parser is asked.
        if (is == null) {
            return -1;
        }
        // A stream without mark support is wrapped in a pooled buffered stream so mark and reset
        // can work; a stream that supports marks is used as given.
        final InputStream markedInputStream =
                is.markSupported() ? is : new RecyclableBufferedInputStream(is, byteArrayPool);
        // 5 MB read limit so every parser can reset to the start of the stream
        markedInputStream.mark(5242880);
        return d(
                parsers,
                new g_2() {
                    @Override
                    public int a(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.d(markedInputStream, byteArrayPool);
                        } finally {
                            // Returning to the mark after each parser lets the next one read from
                            // the same starting byte as the first.
                            markedInputStream.reset();
                        }
                    }
                });
    }

    /**
     * Int query over a ByteBuffer, passed with the pool to each parser's b.
     */
    public static int c(
            @NonNull List<ImageHeaderParser> parsers,
            final @Nullable ByteBuffer byteBuffer,
            final @NonNull ArrayPool byteArrayPool)
            throws IOException {
        // A null buffer answers -1 without asking any parser.
        if (byteBuffer == null) {
            return -1;
        }
        return d(
                parsers,
                new g_2() {
                    @Override
                    public int a(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.b(byteBuffer, byteArrayPool);
                        } finally {
                            // Runs in finally so the buffer is rewound even when the parser
                            // throws, before the next parser reads it.
                            BufferHelper.rewind(byteBuffer);
                        }
                    }
                });
    }

    // Returns the first result other than -1, or -1 when no parser knows it.
    private static int d(@NonNull List<ImageHeaderParser> parsers, g_2 call)
            throws IOException {
        // The size is read once, and parsers are tried in list order. For example, results -1, 3,
        // 5 give 3 and the third parser is never called.
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            int result = call.a(parser);
            // An exception from any callback leaves the loop at once and propagates, so later
            // parsers are not tried.
            if (result != -1) {
                return result;
            }
        }
        // Reached for an empty list or when every parser answered -1.
        return -1;
    }

    /**
     * Type query over a file descriptor, done the same way as a, except that parser.c gets only
     * the stream and not the pool.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @NonNull
    public static ImageHeaderParser.ImageType e(
            @NonNull List<ImageHeaderParser> parsers,
            final @NonNull ParcelFileDescriptorRewinder rewinder,
            final @NonNull ArrayPool byteArrayPool)
            throws IOException {
        return h(
                parsers,
                new h_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                        RecyclableBufferedInputStream is = null;
                        try {
                            is =
                                    new RecyclableBufferedInputStream(
                                            new FileInputStream(rewinder.a().getFileDescriptor()),
                                            byteArrayPool);
                            // Only the stream goes to the parser's c; the pool is used just to
                            // build the buffered wrapper.
                            return parser.c(is);
                        } finally {
                            if (is != null) {
                                is.release();
                            }
                            // Called after every parser, including one that throws, before the
                            // next parser builds a new stream.
                            rewinder.a();
                        }
                    }
                });
    }

    @NonNull
    public static ImageHeaderParser.ImageType f(
            @NonNull List<ImageHeaderParser> parsers,
            final @Nullable InputStream is,
            final @NonNull ArrayPool byteArrayPool)
            throws IOException {
        // A null stream answers UNKNOWN without consulting the parsers.
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        final InputStream markedInputStream =
                is.markSupported() ? is : new RecyclableBufferedInputStream(is, byteArrayPool);
        // 5 MB read limit so every parser can reset to the start of the stream
        markedInputStream.mark(5242880);
        // Same mark-then-reset pattern as b, so each parser starts at the mark.
        return h(
                parsers,
                new h_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                        try {
                            return parser.c(markedInputStream);
                        } finally {
                            markedInputStream.reset();
                        }
                    }
                });
    }

    /**
     * Type query over a ByteBuffer; it takes no pool because parser.a receives only the buffer.
     */
    @NonNull
    public static ImageHeaderParser.ImageType g(
            @NonNull List<ImageHeaderParser> parsers, final @Nullable ByteBuffer byteBuffer)
            throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return h(
                parsers,
                new h_2() {
                    @Override
                    public ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException {
                        try {
                            // The buffer is rewound in finally after each parser's a, even when a
                            // throws.
                            return parser.a(byteBuffer);
                        } finally {
                            BufferHelper.rewind(byteBuffer);
                        }
                    }
                });
    }

    @NonNull
    private static ImageHeaderParser.ImageType h(
            @NonNull List<ImageHeaderParser> parsers, h_2 call) throws IOException {
        // Same first-answer loop as d, with UNKNOWN in place of -1. For example, UNKNOWN, JPEG,
        // PNG gives JPEG.
        for (int i = 0, size = parsers.size(); i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType result = call.a(parser);
            if (result != ImageHeaderParser.ImageType.UNKNOWN) {
                return result;
            }
        }

        // Returned for an empty list or when no parser recognised the data.
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
