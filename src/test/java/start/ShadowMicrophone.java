package start;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The phone's microphone behind AudioRecord, which Robolectric's own AudioRecord lacks: its reads
 * hand over silence at once, as much as asked, so a recorder's thread spins and the app's recorder
 * (app.audio4.Mp3Recorder) writes seconds of silence for each second on the clock. Here, as on a
 * phone, the audio server refuses an app without RECORD_AUDIO (the AudioRecord stays uninitialized
 * and startRecording throws), and a read blocks until the microphone has captured that much sound
 * (a quiet room's hiss) at the recorder's sample rate on the app's clock (SystemClock, which idleFor
 * moves); the clock waits for the recording thread to take each read's sound, as a phone's keeps up
 * with its microphone, so a stop finds it in the read under way. Its minimum buffer is a phone's
 * (Robolectric's holds a quarter second, making each of the recorder's reads half a second long).
 * Named in robolectric.properties.
 */
@Implements(AudioRecord.class)
public class ShadowMicrophone {
    /** The recording threads whose recording stopped, until they end. */
    private static final Set<Thread> stoppedReaders = ConcurrentHashMap.newKeySet();
    @RealObject
    private AudioRecord record;
    private final Random room = new Random();
    /** The clock's hand-overs run on the main looper, where the app's clock moves. */
    private final Handler clock = new Handler(Looper.getMainLooper());
    /** When startRecording began capturing (uptime ms), the frames read since and the reads begun. */
    private long startedAt;
    private long framesRead;
    private int reads;
    private boolean recording;
    private Thread reader;

    @Implementation
    protected int native_setup(Object self, Object attributes, int[] sampleRate, int channelMask, int channelIndexMask,
            int audioFormat, int bufferSize, int[] sessionId, Parcel attributionSource, long nativeRecord,
            int maxSharedAudioHistoryMs, int halInputFlags) {
        return RuntimeEnvironment.getApplication().checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED ? AudioRecord.SUCCESS : AudioRecord.ERROR;
    }

    /**
     * Android's minimum buffer: two of the input's periods (ping-pong), a phone's input handing its
     * sound over every 20 ms (for 44.1 kHz 16-bit mono about the 3584 bytes Mp3Recorder counts on).
     */
    @Implementation
    protected static int native_get_min_buff_size(int sampleRate, int channelCount, int audioFormat) {
        return 2 * (sampleRate / 50) * channelCount * AudioFormat.getBytesPerSample(audioFormat);
    }

    @Implementation
    protected synchronized int native_start(int syncEvent, int sessionId) {
        startedAt = SystemClock.uptimeMillis();
        framesRead = 0;
        recording = true;
        // the clock goes on once the recording thread is there for the first sound
        int read = reads;
        clock.post(() -> handOver(read));
        return AudioRecord.SUCCESS;
    }

    @Implementation
    protected synchronized void native_stop() {
        recording = false;
        if (reader != null) {
            stoppedReaders.add(reader);
        }
        notifyAll();
    }

    @Implementation
    protected int native_read_in_short_array(short[] data, int offset, int size, boolean blocking) {
        int samples = capture(size / record.getChannelCount(), blocking) * record.getChannelCount();
        for (int i = 0; i < samples; i++) {
            data[offset + i] = hiss();
        }
        return samples;
    }

    @Implementation
    protected int native_read_in_byte_array(byte[] data, int offset, int size, boolean blocking) {
        int samples = capture(size / 2 / record.getChannelCount(), blocking) * record.getChannelCount();
        for (int i = 0; i < samples; i++) {
            short sample = hiss();
            data[offset + 2 * i] = (byte) sample;
            data[offset + 2 * i + 1] = (byte) (sample >> 8);
        }
        return samples * 2;
    }

    /**
     * A read of frames: blocking, it waits until the microphone has captured them (or recording
     * stops); else it takes what has been captured so far. Returns how many frames it took.
     */
    private synchronized int capture(int frames, boolean blocking) {
        reader = Thread.currentThread();
        reads++;
        // the reader is back for more: a hand-over waiting for it lets the clock go on
        notifyAll();
        // the first millisecond at which they are captured
        long due = startedAt + ((framesRead + frames) * 1000 + record.getSampleRate() - 1) / record.getSampleRate();
        if (blocking && SystemClock.uptimeMillis() < due) {
            int read = reads;
            clock.postAtTime(() -> handOver(read), due);
        }
        while (blocking && recording && captured() - framesRead < frames) {
            waitAMoment();
        }
        int taken = (int) Math.min(frames, captured() - framesRead);
        framesRead += taken;
        return taken;
    }

    /**
     * The moment a blocking read's frames are captured, on the main looper while the clock stands
     * there: the clock goes on once the reader has taken them and come back for more (or stopped),
     * as a phone's recording thread keeps up with its microphone.
     */
    private synchronized void handOver(int read) {
        notifyAll();
        while (reads == read && recording && (reader == null || reader.isAlive())) {
            waitAMoment();
        }
    }

    /**
     * Waits for the recording threads whose recording stopped to end (a few seconds at most each), as
     * on a phone they do within a read, long before a user's next tap.
     */
    static void awaitStoppedReaders() throws InterruptedException {
        for (Thread thread : stoppedReaders) {
            thread.join(5000);
            stoppedReaders.remove(thread);
        }
    }

    /** A millisecond of real time for the other thread (or until it notifies). */
    private void waitAMoment() {
        try {
            wait(1);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private long captured() {
        return (SystemClock.uptimeMillis() - startedAt) * record.getSampleRate() / 1000;
    }

    /** A quiet room: noise about 60 dB below full scale. */
    private short hiss() {
        return (short) (room.nextGaussian() * 32);
    }
}
