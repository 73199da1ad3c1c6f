/*
 * Callers subscribe to stream() to receive byte chunks in order, and each chunk marks the slice of
 * data from offset for length bytes.
 */
package app.stream;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.core.Flowable;

/**
 * 「连续小块数据」的数据源，通过 {@link #stream()} 逐块提供 {@link Chunk}。
 */
public interface ChunkSource {

    Flowable <Chunk> stream();

    // 块值对象（不可变）===============================================================
    class Chunk {
        /**
         * The constructor stores the caller's array reference without copying, so final fixes the
         * reference but not the bytes.
         */
        public final byte[] data;
        public final int offset;
        public final int length;

        public Chunk(@NonNull byte[] data, int offset, int length) {
            this.data = data;
            this.offset = offset;
            this.length = length;
        }
    }
}
