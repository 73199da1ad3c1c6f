/*
 * Captures mono 16-bit audio from the microphone at 44100 Hz and feeds it to an Mp3Encoder thread.
 * start() sets up AudioRecord, LAME and the encoder in that order, then starts a high-priority
 * reader thread. That thread duplicates each sample into a stereo pair, queues it, and tracks
 * loudness. It stops when stop() clears the flag, on a read error, or after 1600 ms of pure
 * silence. Once the reader finishes, it releases the microphone and sends message 1 to the encoder
 * to finish the file.
 */
package app.audio4;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.czt.mp3recorder.PCMFormat;
import com.czt.mp3recorder.util.LameUtil;

import java.io.File;
import java.io.IOException;

public class Mp3Recorder {

    private static final PCMFormat FORMAT = PCMFormat.PCM_16BIT;
    /**
     * Used by Mp3Encoder to turn a sample count into frames.
     */
    public static final int BYTES_PER_FRAME = FORMAT.getBytesPerFrame();

    private short[] readBuffer;

    public interface RecordListener {
        void onError(int error);
        void onEmpty();
    }

    private AudioRecord recorder = null;

    /**
     * Volatile because stop() writes it on the caller's thread while the reader thread polls it.
     */
    private volatile boolean recording = false;

    private int bufferSize;

    /**
     * Holds the RMS amplitude of the latest buffer read.
     */
    private int volume;

    private String filePath;
    private String rawPath;

    /**
     * Constructor
     *
     * @param mp3FilePath   output mp3 file path
     */
    public Mp3Recorder(String mp3FilePath)
    {
        filePath = mp3FilePath;
    }

    public Mp3Recorder(String mp3FilePath, String pcmRawFilePath)
    {
        filePath = mp3FilePath;
        rawPath = pcmRawFilePath;
    }

    /**
     * 初始化录音组件
     * @throws IOException
     */
    private void initRecorder() throws IOException
    {
        bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, FORMAT.getAudioFormat());
        int bytesPerFrame = FORMAT.getBytesPerFrame();
        // Rounds the frame count up to a multiple of 160, the notification period. For example,
        // with 2 bytes per frame a 3528-byte minimum gives 1764 frames, which rounds up to 1920
        // frames and a 3840-byte buffer.
        int frameSize = bufferSize / bytesPerFrame;
        if (frameSize % 160 != 0)
        {
            frameSize = frameSize + (160 - frameSize % 160);
            bufferSize = frameSize * bytesPerFrame;
        }

        recorder = new AudioRecord(
                MediaRecorder.AudioSource.MIC,
                44100,
                AudioFormat.CHANNEL_IN_MONO,
                FORMAT.getAudioFormat(),
                bufferSize
        );
        // The buffer is sized in shorts to the byte count, and each read asks for bufferSize
        // shorts.
        readBuffer = new short[bufferSize];

        // 初始化 lame
        LameUtil.init(44100, 2, BYTES_PER_FRAME * 8,
                44100, 32, 7);

        File mp3 = new File(filePath);
        File raw = null;
        if (!TextUtils.isEmpty(rawPath)) {
            raw = new File(rawPath);
        }
        try {
            // If the output file cannot be opened, the recorder and LAME are released so that a
            // later start() begins from a clean state.
            encoder = new Mp3Encoder(mp3, raw, bufferSize);
        } catch (IOException e) {
            recorder.release();
            recorder = null;
            LameUtil.close();
            throw e;
        }
        // Started before getHandler(), which blocks until the thread has made its handler.
        encoder.start();

        recorder.setRecordPositionUpdateListener(encoder, encoder.getHandler());

        // Asks for a notification every 160 frames, delivered on the encoder's looper.
        recorder.setPositionNotificationPeriod(160);
    }

    private Mp3Encoder encoder;

    public boolean isRecording() {
        return recording;
    }

    public void start(final RecordListener listener) throws Exception {
        // A second call while recording does nothing. Because initRecorder runs every time, each
        // recording gets a new AudioRecord and encoder.
        if (recording) return;

        initRecorder();

        recorder.startRecording();

        recording = true;
        new Thread()
        {
            private int volumeCount;
            private boolean checkingSilence;

            @Override
            public void run()
            {
                Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

                try {
                    int read = 0;
                    long sumOfSquares = 0;

                    checkingSilence = true;
                    final long startTime = System.currentTimeMillis();

                    while (recording) {
                        read = recorder.read(readBuffer, 0, bufferSize);

                        // ERROR_INVALID_OPERATION means the recorder is unusable, so the listener
                        // gets onEmpty and the loop ends.
                        if (read == AudioRecord.ERROR_INVALID_OPERATION) {
                            if (listener != null) listener.onEmpty();
                            break;
                        } else if (read > 0) {

                            // Each mono sample is written twice, left then right, so the queued
                            // chunk holds read * 2 shorts.
                            short[] buffer = new short[read * 2];
                            for (int i = 0; i < read; i++) {
                                buffer[i * 2] = readBuffer[i];
                                buffer[i * 2 + 1] = readBuffer[i];
                            }

                            encoder.enqueue(buffer, read * 2);

                            // Reset for each buffer. This sum feeds both the silence check and the
                            // RMS value.
                            sumOfSquares = 0;
                            for (int i = 0; i < read; i++) {
                                sumOfSquares += readBuffer[i] * readBuffer[i];
                            }
                            if (checkingSilence) {
                                volumeCount += sumOfSquares;
                            }

                            if (read != 0 && read != -1) {
                                volume = (int) Math.sqrt(sumOfSquares / read);
                            }
                        }

                        // The first buffer with any energy ends the silence check. If energy stays
                        // at zero for more than 1600 ms, onError(110007) is reported and recording
                        // stops.
                        if (checkingSilence) {
                            if (volumeCount != 0) {
                                checkingSilence = false;
                            } else {
                                final long sub = System.currentTimeMillis() - startTime;
                                if (sub > 1600) {
                                    checkingSilence = false;
                                    if (volumeCount == 0) {
                                        if (listener != null)
                                            listener.onError(110007);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    // Reached on a normal stop, a read error or silence. An exception skips it,
                    // but the encoder is still told to finish below.
                    recorder.stop();
                    recorder.release();
                    recorder = null;
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
                Message.obtain(encoder.getHandler(), 1).sendToTarget();
            }
        }.start();
    }

    /**
     * 停止录音
     */
    public void stop() {
        // Only clears the flag. The reader thread notices it at its next loop check and shuts
        // everything down.
        recording = false;
    }
}
