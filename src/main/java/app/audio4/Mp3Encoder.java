/*
 * Records microphone PCM into an MP3 file and, optionally, a raw PCM file, using a dedicated
 * looper thread. The recording thread calls enqueue to push sample chunks onto a shared
 * synchronized list. AudioRecord's periodic notifications run on this thread's handler, and each
 * one encodes at most one chunk. A message with what == 1 drains the rest of the queue, flushes
 * LAME and closes every stream. start() must run before getHandler() returns.
 */
package app.audio4;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.czt.mp3recorder.util.LameUtil;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class Mp3Encoder extends Thread implements AudioRecord.OnRecordPositionUpdateListener {
    private EncoderHandler handler;
    /**
     * Released in run() once the handler exists, so getHandler() can wait until it is usable.
     */
    private CountDownLatch readyLatch = new CountDownLatch(1);

    /**
     * Written by the recording thread and read by the encoder thread, so it is synchronized;
     * chunks are taken in FIFO order from index 0.
     */
    private List<PcmChunk> chunks = Collections.synchronizedList(new ArrayList<PcmChunk>());

    private FileOutputStream mp3Stream;
    private FileOutputStream rawStream;
    private DataOutputStream dataOut;
    private BufferedOutputStream bufferedRawStream;

    private byte[] mp3Buffer;

    /**
     * Holds one chunk of interleaved stereo samples plus the number of valid shorts in it.
     */
    private class PcmChunk
    {
        private short[] samples;
        private int length;

        public PcmChunk(short[] samples, int length)
        {
            // The chunk keeps its own copy of the samples, so later writes to the caller's array
            // do not change it.
            this.samples = samples.clone();
            this.length = length;
        }

        public short[] getSamples()
        {
            return samples;
        }

        public int getLength()
        {
            return length;
        }
    }

    /**
     * The MP3 file is always opened. The raw streams are opened only when rawFile is non-null, and
     * the rest of the code null-checks dataOut before using them.
     */
    public Mp3Encoder(File mp3File, File rawFile, int bufSize) throws FileNotFoundException {
        mp3Stream = new FileOutputStream(mp3File);
        if (rawFile != null) {
            rawStream = new FileOutputStream(rawFile);
            bufferedRawStream = new BufferedOutputStream(rawStream);
            dataOut = new DataOutputStream(bufferedRawStream);
        }

        // This sizes the output for the worst case of 1.25 bytes per input sample plus 7200 bytes.
        // With bufSize 3840 it gives 7200 + 9600 = 16800 bytes, and every encode and flush reuses
        // this buffer.
        mp3Buffer = new byte[(int)(7200 + (bufSize * 2 * 1.25))];

    }

    public void enqueue(short[] rawData, int length)
    {
        chunks.add(new PcmChunk(rawData, length));
    }

    /**
     * 获取异步编码的 handler
     *
     * @return handler 只有等实例初始化完毕才返回，否则会阻塞当前线程
     */
    public Handler getHandler()
    {
        // Blocks until run() has built the handler, so this hangs if the thread was never started.
        // If the wait is interrupted, the method can return null.
        try
        {
            readyLatch.await();
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        return handler;
    }

    @Override
    public void onMarkerReached(AudioRecord audioRecord)
    {
        //do nothing
    }

    @Override
    public void onPeriodicNotification(AudioRecord audioRecord)
    {
        // Called on the handler's thread for each notification period. Each call encodes only the
        // oldest queued chunk, or does nothing when the queue is empty.
        encodeNextChunk();
    }

    @Override
    public void run()
    {
        // The looper must exist before the Handler is built, because the Handler binds to this
        // thread's looper.
        Looper.prepare();
        handler = new EncoderHandler(this);
        readyLatch.countDown();

        Looper.loop();
    }

    /**
     * Returns how many shorts it consumed, and 0 when the queue is empty. The drain loop in
     * EncoderHandler stops when it sees 0.
     */
    private int encodeNextChunk()
    {
        short[] buffer;
        int numSamples = 0;

        if(chunks.size() > 0)
        {
            PcmChunk chunk = chunks.remove(0);
            numSamples = chunk.getLength();
            buffer = chunk.getSamples();

            if (dataOut != null)
            {
                try
                {
                    // DataOutputStream.writeShort writes each sample high byte first, so the raw
                    // file holds big-endian interleaved stereo.
                    for (int i = 0; i < numSamples; i++) {

                        // 上面的MP3_Lame实现只接受16位的PCM数据
                        short v = buffer[i];
                        if (v > 32767) {
                            v = 32767;
                        }

                        if (v < -32768) {
                            v = -32768;
                        }
                        dataOut.writeShort(v);
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }

            // Converts the interleaved short count into the number of left and right pairs. Even
            // indexes go to the left channel and odd indexes to the right.
            int frames = numSamples * 2 / Mp3Recorder.BYTES_PER_FRAME / 2;
            short[] left = new short[frames];
            short[] right = new short[frames];
            for (int i = 0; i < frames; i++) {
                left[i] = buffer[2 * i];
                right[i] = buffer[2 * i + 1];
            }
            // A positive result is the number of MP3 bytes written into mp3Buffer. Zero or a
            // negative value writes nothing.
            int result = LameUtil.encode(left, right, frames, mp3Buffer);

            if (result > 0)
            {
                try
                {
                    mp3Stream.write(mp3Buffer, 0, result);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

        return numSamples;
    }

    /**
     * LAME is flushed before the MP3 stream closes, so the trailing frames reach the file.
     * LameUtil.close() runs even if that write fails.
     */
    private void finish()
    {
        final int flushResult = LameUtil.flush(mp3Buffer);

        try
        {
            if (flushResult > 0)
            {
                mp3Stream.write(mp3Buffer, 0, flushResult);
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (mp3Stream != null) {
                try {
                    mp3Stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            LameUtil.close();
        }

        // The raw streams are closed outermost first, from dataOut down to the underlying file
        // stream.
        if (dataOut != null)
        {
            try
            {
                dataOut.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        if (bufferedRawStream != null) {
            try {
                bufferedRawStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (rawStream != null) {
            try {
                rawStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 用于执行异步任务的 handler
     *
     */
    static class EncoderHandler extends Handler
    {
        /**
         * The encoder is held weakly, so the handler alone does not keep it reachable.
         */
        WeakReference<Mp3Encoder> ownerRef;

        public EncoderHandler(Mp3Encoder encoder)
        {
            ownerRef = new WeakReference<Mp3Encoder>(encoder);
        }

        @Override
        public void handleMessage(Message msg)
        {
            // What == 1 is the stop signal that Mp3Recorder sends after the microphone has been
            // released.
            if (msg.what == 1)
            {
                Mp3Encoder encoder = ownerRef.get();

                // 结束录音时先把队列里的数据刷完
                while (encoder.encodeNextChunk() > 0);

                // Drops any pending notification messages, so nothing tries to encode after
                // finish() has closed the streams.
                removeCallbacksAndMessages(null);

                encoder.finish();

                // Ends Looper.loop() in run(), which ends the encoder thread.
                getLooper().quit();
            }
            super.handleMessage(msg);
        }
    }
}
