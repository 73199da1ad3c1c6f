/*
 * Changes the tempo and rate of interleaved 16-bit PCM using pitch-period detection and
 * overlap-add. writeInput appends whole frames and calls processPending, which either passes
 * frames straight through or runs changeTempo over full analysis windows, and then resamples only
 * the newly produced output through midBuffer. Callers poll numSamplesAvailable and pull frames
 * with readOutput, while flush pads silence so the tail gets processed, trims the result to the
 * expected length and clears pending state. Counts and capacities are in frames, while each array
 * holds frames times channels shorts.
 */
package com.melsanor.support.media_encode;

import androidx.annotation.NonNull;

import java.nio.ShortBuffer;
import java.util.Arrays;

/**
 * 音频 PCM 数据的时间变换器
 */
final class AudioTimeStretcher {

    private final int channels;
    private final int sampleRate;
    /**
     * Periods are in frames, bounded by 400 Hz and 65 Hz, so at 44100 Hz minPeriod is 110 and
     * maxPeriod is 678.
     */
    private final int minPeriod;
    private final int maxPeriod;
    /**
     * Twice maxPeriod because findBestPeriod compares a period with the one after it, reading up
     * to 2 * max frames from its start; at 44100 Hz the window is 1356 frames.
     */
    private final int pitchWindow;
    @NonNull
    private final short[] downsampled;
    /**
     * Capacity in frames; the backing array is channels times larger.
     */
    private int inputCapacity;
    @NonNull
    private short[] inputBuffer;

    private int outputCapacity;
    @NonNull
    private short[] outputBuffer;
    /**
     * Frames in outputBuffer ready for readOutput.
     */
    private int availableSamples;

    /**
     * Holds output frames waiting for applyRateChange; one frame is kept between calls as the left
     * neighbour for interpolation.
     */
    private int midCapacity;
    @NonNull
    private short[] midBuffer;

    private int stagedCount;
    /**
     * Phase counters for applyRateChange; both return to zero together at the end of each scaled
     * cycle.
     */
    private int outputPhase;
    private int inputPhase;
    /**
     * Frames in inputBuffer not yet consumed by changeTempo.
     */
    private int pendingInput;
    /**
     * Frames still to copy unchanged before the next period search, set by the overlap routines so
     * the average tempo matches the requested one.
     */
    private int pendingSkip;
    /**
     * Last detected period and match quality, used by shouldUsePrevious to keep a steadier period
     * when a new match is poor.
     */
    private int previousPeriod;
    private int previousBestDiff;
    private int bestAverageDiff;
    private int worstAverageDiff;
    private final float speed;
    private final float pitch;
    private final float rateScale;

    public AudioTimeStretcher(int sampleRate, int channels, float speed, float pitch,
                              int msToAnalyze) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        minPeriod = sampleRate / 400;
        maxPeriod = sampleRate / 65;
        pitchWindow = maxPeriod * 2;
        downsampled = new short[pitchWindow];
        inputCapacity = pitchWindow; // input buffer 缓冲区的大小
        inputBuffer = new short[pitchWindow * channels];
        outputCapacity = pitchWindow;
        outputBuffer = new short[pitchWindow * channels];
        midCapacity = pitchWindow;
        midBuffer = new short[pitchWindow * channels];
        outputPhase = 0;
        inputPhase = 0;
        previousPeriod = 0;
        this.speed = speed;
        this.pitch = pitch;
        rateScale = (float) sampleRate / msToAnalyze;
    }

    private void applyRateChange(float mRate, int outputStart) {
        if (availableSamples == outputStart) {
            return;
        }
        int operand = (int) (sampleRate / mRate);

        // 缩小两个比例，避免乘法溢出
        int iOps = sampleRate;
        int iMps = operand;
        // Both sides are halved together, so their ratio stays close while products like
        // (outputPhase + 1) * iMps stay well inside int; 44100 becomes 11025 after two halvings.
        while (iOps > (1 << 14) || iMps > (1 << 14)) {
            iOps /= 2;
            iMps /= 2;
        }
        // Only frames produced since outputStart move into midBuffer, after any frame kept from
        // the last call.
        moveToMid(outputStart);
        // Stops one short of the end because interpolate reads frame i and frame i + 1.
        for (int i = 0; i < stagedCount - 1; i++) {
            // Emits output frames for the current source frame while the next output position
            // still falls before the scaled source position.
            while ((outputPhase + 1) * iMps > inputPhase * iOps) {
                ensureOutputCapacity(1);
                for (int ch = 0; ch < channels; ch++) {
                    outputBuffer[availableSamples * channels + ch] = interpolate(
                            midBuffer, channels * i + ch, iOps, iMps);
                }
                inputPhase++;
                availableSamples++;
            }
            // After iOps source frames exactly iMps output frames must have been emitted;
            // otherwise the phases are out of step and an exception is thrown.
            if (++outputPhase == iOps) {
                outputPhase = 0;

                // 应该将整个周期消耗完毕
                if (inputPhase != iMps) {
                    throw new IllegalStateException();
                }
                inputPhase = 0;
            }
        }
        // Keeps the last staged frame for the next call.
        removeMid(stagedCount - 1);
    }

    private void changeTempo(float rate) {

        // 至少保证有一个时间窗可以分析（每次分析一个或多个时间窗）
        if (pendingInput < pitchWindow) {
            return;
        }

        int position = 0;
        // Alternates between copying pending skip frames unchanged and handling one period, each
        // step advancing position by the frames consumed.
        do {
            if (pendingSkip > 0) {
                position += drainPendingSkip(position);
            } else {
                final int period = findPitchPeriod(inputBuffer, position, true);

                // With rate 1.5, insertPitchAtSpeedup writes one period blended from two and sets
                // pendingSkip to one period, so three periods in yield two out.
                if (rate > 1) {
                    position += period + insertPitchAtSpeedup(inputBuffer, position, rate, period);
                } else {
                    // Slowdown consumes segSize frames while writing period plus segSize frames.
                    position += insertPitchSegment(inputBuffer, position, rate, period);
                }
            }
        } while (position + pitchWindow <= pendingInput);
        // The loop keeps a full window ahead of position for the period search; leftover frames
        // shift to the front for the next call.
        removeInput(position);
    }

    private int drainPendingSkip(int position) {
        // Skips drain at most one window per step, so the loop condition is rechecked between
        // chunks.
        int toSkip = Math.min(pitchWindow, pendingSkip);
        copyToOutput(inputBuffer, position, toSkip);
        pendingSkip -= toSkip;
        return toSkip;
    }

    private void copyToOutput(short[] input, int position, int size) {
        ensureOutputCapacity(size);
        System.arraycopy(input, position * channels, outputBuffer, availableSamples * channels,
                size * channels);
        availableSamples += size;
    }

    /* 降采样（同时混合各声道）以加快周期搜索 */
    private void downsampleInput(short[] input, int position, int skipIndex) {
        // Each downsampled value averages skipIndex frames across all channels, and with skipIndex
        // 1 it only mixes channels; at 44100 Hz, skipIndex 11 gives 1356 / 11 = 123 values.
        int cnt = pitchWindow / skipIndex;
        int samplingInterval = skipIndex * channels;
        int basePositionIndex = position * channels;

        // 执行降采样
        for (int i = 0; i < cnt; i++) {
            int value = 0;
            for (int j = 0; j < samplingInterval; j++) {
                value += input[i * samplingInterval + basePositionIndex + j];
            }
            value /= samplingInterval;
            downsampled[i] = (short) value;
        }
    }

    private void ensureInputCapacity(int count) {
        if (pendingInput + count > inputCapacity) {
            // Grows by half the capacity plus the request, so repeated small writes rarely
            // reallocate.
            inputCapacity += (inputCapacity / 2) + count;
            inputBuffer = Arrays.copyOf(inputBuffer, inputCapacity * channels);
        }
    }

    private void ensureOutputCapacity(int count) {
        if (availableSamples + count > outputCapacity) {
            outputCapacity = outputCapacity + (outputCapacity / 2) + count;
            outputBuffer = Arrays.copyOf(outputBuffer, outputCapacity * channels);
        }
    }

    private int findPitchPeriod(short[] input, int position, boolean preferNewPeriod) {
        int period;
        // 采样率高于 4000Hz 时先降采样再搜索周期
        final int skipIndex = (sampleRate > 4000) ? sampleRate / 4000 : 1;
        // Mono input at 4000 Hz or below is searched in place without copying.
        if (channels == 1 && skipIndex == 1) {
            period = findBestPeriod(input, position, minPeriod, maxPeriod);
        } else {
            downsampleInput(input, position, skipIndex);

            // 基础间隔 minPeriod / skipIndex, 最大间隔为 maxPeriod / skipIndex
            int minPeriod = this.minPeriod / skipIndex;
            int maxPeriod = this.maxPeriod / skipIndex;
            period = findBestPeriod(downsampled, 0, minPeriod, maxPeriod);

            // 在原采样率下细化周期
            if (skipIndex != 1) {
                // Maps the coarse result back to frames and refines within four coarse steps
                // either side, clamped to the full range; a coarse 40 becomes 440, searched from
                // 396 to 484.
                period *= skipIndex;
                minPeriod = period - (skipIndex * 4);
                maxPeriod = period + (skipIndex * 4);
                minPeriod = Math.max(minPeriod, this.minPeriod);
                maxPeriod = Math.min(maxPeriod, this.maxPeriod);
                if (channels == 1) {
                    period = findBestPeriod(input, position, minPeriod, maxPeriod);
                } else {
                    downsampleInput(input, position, 1);
                    period = findBestPeriod(downsampled, 0, minPeriod, maxPeriod);
                }
            }
        }

        // previousPeriod receives the freshly found period even when the previous one is returned.
        final int finalPeriod = shouldUsePrevious(bestAverageDiff,
                worstAverageDiff, preferNewPeriod) ? previousPeriod : period;
        previousBestDiff = bestAverageDiff;
        previousPeriod = period;
        return finalPeriod;
    }

    private int findBestPeriod(short[] in, int init, int min, int max) {
        // bestPeriod starting at 0 makes the first test 0 < period, so the first candidate always
        // becomes best; maxDiff at 0 lets any nonzero difference become worst.
        int bestPeriod = 0;
        int worstPeriod = 255;
        int minDiff = 1;
        int maxDiff = 0;
        init *= channels;
        // Each candidate sums absolute differences between one period of samples and the following
        // period.
        for (int period = min; period <= max; period++) {
            int diff = 0;
            for (int i = 0; i < period; i++) {
                int headIndex = init + i;
                int tailIndex = init + period + i;
                // headIndex表示基准，tailIndex表示波动
                diff += Math.abs(in[headIndex] - in[tailIndex]);
            }
            // Compares diff / period with minDiff / bestPeriod by cross-multiplying, avoiding
            // division and rounding.
            if (diff * bestPeriod < minDiff * period) {
                minDiff = diff;
                bestPeriod = period;
            }
            if (diff * worstPeriod > maxDiff * period) {
                maxDiff = diff;
                worstPeriod = period;
            }
        }
        // Integer per-frame averages, read later by shouldUsePrevious.
        bestAverageDiff = minDiff / bestPeriod;
        worstAverageDiff = maxDiff / worstPeriod;
        return bestPeriod;
    }

    /* 速率小于 1 时，在该周期之后插入一段重叠内容（减速） */
    private int insertPitchSegment(short[] in, int init, float mRate, int period) {
        int segSize;
        // With rate 0.75, segSize is one period and pendingSkip two periods, so three periods in
        // become four out; rate 0.25 gives segSize period / 3, consuming that and writing four
        // thirds of a period.
        if (mRate < 0.5F) {
            segSize = (int) (period * mRate / (1.0F - mRate));
        } else {
            segSize = period;
            pendingSkip = (int) (period * (2 * mRate - 1.0F) / (1.0F - mRate));
        }
        int pSize = period + segSize;
        ensureOutputCapacity(pSize);
        // Writes the period unchanged, then a blended segment that fades out the frames after it
        // while fading that same period back in, so the material repeats.
        System.arraycopy(in, init * channels, outputBuffer, availableSamples * channels,
                period * channels);
        overlapAdd(segSize, channels, outputBuffer, availableSamples + period, in,
                init + period, in, init);
        availableSamples += pSize;
        return segSize;
    }

    private short interpolate(short[] in, int leftOffset, int leftScale, int rightScale) {
        final short left = in[leftOffset];
        final short right = in[leftOffset + channels];
        // Weights come from where the scaled positions fall between source frames; with leftScale
        // 2, rightScale 4, inputPhase 3 and outputPhase 1, position is 6, nextIn 8 and the span 4,
        // so both weights are 2 and the result is the mean of left and right.
        final int position = inputPhase * leftScale;
        final int nextIn = (outputPhase + 1) * rightScale;
        final int leftWeight = nextIn - position;
        final int currentRatio = nextIn - (outputPhase * rightScale);
        final int rightWeight = currentRatio - leftWeight;
        final int data = (left * leftWeight + right * rightWeight) / currentRatio;
        return (short) data;
    }

    private void moveToMid(int toIndex) {
        // fromIndex is a count of frames after toIndex, not an index.
        final int fromIndex = availableSamples - toIndex;
        if (stagedCount + fromIndex > midCapacity) {
            midCapacity += (midCapacity / 2) + fromIndex;
            midBuffer = Arrays.copyOf(midBuffer, midCapacity * channels);
        }
        System.arraycopy(outputBuffer, toIndex * channels, midBuffer, stagedCount * channels,
                fromIndex * channels);
        availableSamples = toIndex;
        stagedCount += fromIndex;
    }

    private static void overlapAdd(
            int portionSize, int channels,
            short[] out, int outputPosition,
            short[] fadeOutInput, int fadingOutPosition,
            short[] fadeInInput, int fadingInPosition) {
        // Linear crossfade per channel: the fadeOutInput weight falls from portionSize to 1 while
        // the fadeInInput weight rises from 0, and the sum is divided by portionSize.
        for (int bank = 0; bank < channels; bank++) {
            int outIndex = outputPosition * channels + bank;
            int in1 = fadingInPosition * channels + bank;
            int in2 = fadingOutPosition * channels + bank;
            for (int i = 0; i < portionSize; i++) {
                final int headValue = fadeOutInput[in2] * (portionSize - i);
                final int tailValue = fadeInInput[in1] * i;
                out[outIndex] = (short) ((headValue + tailValue) / portionSize);
                outIndex += channels;
                in1 += channels;
                in2 += channels;
            }
        }
    }

    private boolean shouldUsePrevious(
            int bestAverageDiff,
            int worstAverageDiff, boolean preferNewPeriod) {
        // No history, or a perfect match, means the new period is taken.
        if (bestAverageDiff == 0 || previousPeriod == 0) {
            return false;
        }
        if (!preferNewPeriod) {
            return bestAverageDiff > previousBestDiff;
        }
        // 周期不一致
        if (worstAverageDiff > bestAverageDiff * 3) {
            return false;
        }
        // 上次调查的效果不佳
        return bestAverageDiff * 2 > previousBestDiff * 3;
    }

    private void processPending() {
        int start = this.availableSamples;
        float tempo = speed / pitch;
        float rate = rateScale * pitch;

        // Within 1e-5 of 1, frames are copied straight through with no period search.
        if (tempo > 1.00001 || tempo < 0.99999) {
            changeTempo(tempo);
        } else {
            copyToOutput(inputBuffer, 0, pendingInput);
            pendingInput = 0;
        }

        // 按采样率比例重采样新产生的输出
        if (rate != 1F) {
            applyRateChange(rate, start);
        }
    }

    private void removeMid(int m) {
        if (m == 0) {
            return;
        }
        System.arraycopy(midBuffer, m * channels, midBuffer, 0,
                (stagedCount - m) * channels);
        stagedCount -= m;
    }

    private void removeInput(int position) {
        int remainingFrameCount = pendingInput - position;
        System.arraycopy(inputBuffer, position * channels, inputBuffer, 0,
                remainingFrameCount * channels);
        pendingInput = remainingFrameCount;
    }

    /* 速率大于 1 时，将相邻两个周期重叠为一段输出（加速） */
    private int insertPitchAtSpeedup(short[] in, int init, float mRate, int period) {
        int oNumSamples;
        // With rate 3 it writes period / 2 blended frames and consumes 1.5 periods; between 1 and
        // 2 it writes a full period and sets pendingSkip, e.g. one period at rate 1.5.
        if (mRate >= 2.0F) {
            oNumSamples = (int) (period / (mRate - 1.0F));
        } else {
            oNumSamples = period;
            pendingSkip = (int) (period * (2.0F - mRate) / (mRate - 1.0F));
        }
        ensureOutputCapacity(oNumSamples);
        overlapAdd(oNumSamples, channels, outputBuffer, availableSamples,
                in, init, in, init + period);
        availableSamples += oNumSamples;
        return oNumSamples;
    }

    public void readOutput(@NonNull ShortBuffer output) {
        // Only whole frames are copied out; the rest shift to the front.
        int writableSize = output.remaining() / channels;
        int position = Math.min(writableSize, availableSamples);
        output.put(outputBuffer, 0, channels * position);
        availableSamples -= position;
        System.arraycopy(outputBuffer, position * channels, outputBuffer, 0,
                availableSamples * channels);
    }

    public int numSamplesAvailable() {
        return availableSamples;
    }

    public void flush() {
        float rate = rateScale * pitch;
        // Expected output: pending frames divided by tempo, plus staged frames, divided by rate
        // and rounded; 500 available, 1000 pending at tempo 2, none staged and rate 1 gives 1000.
        int numSamplesOutput = availableSamples +
                (int) ((pendingInput / (speed / pitch) + stagedCount) / rate + 0.5F);

        // 在输入末尾补两个时间窗的静音，使剩余数据都能被处理
        ensureInputCapacity(pitchWindow * 2 + pendingInput);
        // Two windows of silence let changeTempo consume every real frame under its window-ahead
        // rule.
        int samples = pitchWindow * 2 * channels;
        for (int ops = 0; ops < samples; ops++) {
            inputBuffer[pendingInput * channels + ops] = 0;
        }
        pendingInput += pitchWindow * 2;
        processPending();

        // 裁剪多余的输出
        if (availableSamples > numSamplesOutput) {
            availableSamples = numSamplesOutput;
        }
        // Leftover padding, skips and staged frames are dropped so the next write starts fresh.
        pendingInput = 0;
        pendingSkip = 0;
        stagedCount = 0;
    }

    public void writeInput(@NonNull ShortBuffer input) {
        // Only whole frames are read; extra shorts stay in the ShortBuffer.
        int readableSize = input.remaining() / channels;
        ensureInputCapacity(readableSize);
        input.get(inputBuffer, pendingInput * channels, readableSize * channels * 2 / 2);
        pendingInput += readableSize;
        processPending();
    }
}
