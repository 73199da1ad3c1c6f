package com.melsanor.support.media_encode;

import android.media.AudioFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

/**
 * Audio Transcoder for Tempo
 */
public final class AudioTranscoder {
    /**
     * Created only in start(); processInput and signalEndOfInput before start would dereference
     * null.
     */
    private AudioTimeStretcher stretcher;
    private boolean flushed;
    private long totalInputBytes;
    private long totalOutputBytes;

    /**
     * One shared zero-capacity buffer stands for "no output pending".
     */
    private ByteBuffer         emptyBuffer           = ByteBuffer.allocateDirect(0).order(ByteOrder.nativeOrder());
    private float              speed                 = 1.0f;
    private float              pitch                 = 1.0f;
    /**
     * -1 means "not configured", so the first configure always reports a change.
     */
    private int                channelCount          = -1;
    private int                sampleRate            = -1;
    private int                outputRate            = -1;

    /**
     * Reused between calls and grown only when too small; a returned buffer is overwritten by the
     * next processInput.
     */
    private ByteBuffer         outputByteBuffer      = emptyBuffer;
    private ShortBuffer        outputShortBuffer     = emptyBuffer.asShortBuffer();
    private ByteBuffer         pendingOutput         = emptyBuffer;
    private int                outputRateOverride    = -1;
    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Thrown when the audio processor encounters an unhandled format.
     */
    final class UnhandledFormatException extends Exception {

        public UnhandledFormatException(int sampleRateHz, int channelCount, int encoding) {
            super("Unhandled format: " + sampleRateHz + " Hz, " + channelCount + " channels in encoding "
                    + encoding);
        }
    }

    /**
     * Configures the processor to fast forward/speed up audio without changing pitch by the
     * specified {@code factor}. Call {@link #start()} to apply the new speed.
     * Set {@code factor} to 1.0f for normal speed.
     *
     * @param factor the speedup factor
     * @return the actual speed set.
     */
    public float setSpeed(float factor) {
        // Clamped to 0.1–8.0, e.g. 10 becomes 8.0; the clamped value is returned and applies only
        // after start().
        speed = clamp(factor, 0.1f, 8.0f);
        return speed;
    }

    /**
     * Configures the processor for the specified format. It must be called before it can be used,
     * and must be called again if the format of the input changes.
     *
     * @param inputSampleRateHz The sample rate of input audio in Hz.
     *
     * @param channelCount The number of channels in input audio.
     *
     * @param encoding The encoding of input audio.
     *
     * @return Whether the format changed.
     * @throws UnhandledFormatException Thrown if the specified {@code encoding} is not
     *      {@link AudioFormat#ENCODING_PCM_16BIT}.
     */
    public boolean configure(int inputSampleRateHz, int channelCount, int encoding) throws UnhandledFormatException {
        // Only 16-bit PCM is accepted, since the output size math assumes 2 bytes per sample.
        if (encoding != AudioFormat.ENCODING_PCM_16BIT) {
            throw new UnhandledFormatException(inputSampleRateHz, channelCount, encoding);
        }

        // An override set by setOutputSampleRate replaces the input rate here; -1 keeps the input
        // rate.
        int outputSampleRateHz = outputRateOverride == -1 ? inputSampleRateHz : outputRateOverride;
        // Returns false with no state change when rates and channels are already the same.
        if (this.sampleRate == inputSampleRateHz
                && this.channelCount == channelCount
                && this.outputRate == outputSampleRateHz) {
            return false;
        }

        this.sampleRate = inputSampleRateHz;
        this.channelCount = channelCount;
        this.outputRate = outputSampleRateHz;

        return true;
    }

    /**
     * Flushes the stretcher's buffered samples; they come out on the next processInput call.
     */
    public void signalEndOfInput() {
        stretcher.flush();
        flushed = true;
    }

    /**
     * Asks the processor to return processed output.
     *
     * @return A buffer containing processed PCM 16 bit integer audio from previous calls to {@link
     *     #processInput(ByteBuffer)}, or an empty buffer if none is pending.
     */
    public ByteBuffer getOutputBuffer() {
        // Hand-off: the pending buffer is returned once and then replaced by the empty buffer.
        ByteBuffer outputBuffer = this.pendingOutput;
        this.pendingOutput = emptyBuffer;
        return outputBuffer;
    }


    /**
     * Starts the audio processor with the current format, speed and pitch.
     */
    public void start() {
        // Rebuilds the stretcher from the current settings and zeroes counters, dropping any
        // pending output.
        stretcher = new AudioTimeStretcher(sampleRate, channelCount, speed, pitch, outputRate);
        this.pendingOutput = emptyBuffer;
        this.totalInputBytes = 0;
        this.totalOutputBytes = 0;
        this.flushed = false;
    }

    /**
     * Queues audio data between the position and limit of the {@code buffer} for processing.
     *
     * @param buffer A PCM 16 bit integer audio buffer.
     */
    public void processInput(ByteBuffer buffer) {
        if (buffer.hasRemaining()) {
            // The view uses the buffer's current order, so input must be in that byte order.
            ShortBuffer src = buffer.asShortBuffer();
            int inputBytes = buffer.remaining();
            this.totalInputBytes += inputBytes;
            stretcher.writeInput(src);
            // Marks all input consumed by advancing position past the remaining bytes.
            buffer.position(buffer.position() + inputBytes);
        }

        // numAvailable counts frames; × channels × 2 bytes, e.g. 100 stereo frames give 400 bytes.
        int outputSize = stretcher.numSamplesAvailable() * channelCount * 2;
        if (outputSize > 0) {
            // Reallocates only when capacity is short; otherwise reuses and clears both views.
            if (this.outputByteBuffer.capacity() < outputSize) {
                this.outputByteBuffer = ByteBuffer.allocateDirect(outputSize).order(ByteOrder.nativeOrder());
                this.outputShortBuffer = this.outputByteBuffer.asShortBuffer();
            } else {
                this.outputByteBuffer.clear();
                this.outputShortBuffer.clear();
            }

            stretcher.readOutput(this.outputShortBuffer);
            this.totalOutputBytes += outputSize;
            // Limit restricts the byte view to just the bytes written this time.
            this.outputByteBuffer.limit(outputSize);
            this.pendingOutput = this.outputByteBuffer;
        }
    }


    /**
     * Overrides the output sample rate. The default value is -1, which keeps the input
     * sample rate. Takes effect on the next {@link #configure(int, int, int)}.
     *
     * @param sampleRate The sample rate for output audio in Hz, or -1 to
     *     output audio at the input sample rate.
     */
    public void setOutputSampleRate(int sampleRate) {
        outputRateOverride = sampleRate;
    }
}
