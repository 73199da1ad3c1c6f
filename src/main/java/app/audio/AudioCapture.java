/*
 * Captures 16-bit PCM audio on one background thread and passes each frame read to two kinds of
 * consumer. run opens the first AudioRecord source that initialises and then reads frame-sized
 * chunks. A loudness check on each chunk drives the SpeechListener start, audio and end events
 * under speechLock. The chunk then goes to a snapshot of the registered AudioFrameCallbacks. The
 * loop lasts only while callbacks are registered, so add one before startCapture; when the thread
 * ends it drops the singleton, so getInstance then builds a new thread that can be started.
 */
package app.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.util.ArrayList;

/**
 * 音频采集类，单例
 *
 */

public class AudioCapture extends Thread {

  /**
   * 采样率
   */
  public static int SAMPLE_RATE = 44100;
  /**
   * 声道配置
   */
  public static int CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_STEREO;
  /**
   * 缓冲区帧大小
   */
  private static int FRAME_SIZE = 1024;
  /**
   * 缓冲区的大小（帧）
   */
  private static int BUFFER_FRAMES = 25;
  /**
   * 音频采集源，按顺序尝试
   */
  public static final int[] SAMPLE_SOURCES = {
      MediaRecorder.AudioSource.MIC,                  // 麦克风
      MediaRecorder.AudioSource.DEFAULT,              // 默认音频源
      MediaRecorder.AudioSource.CAMCORDER,            // 与摄像头方向一致的麦克风
      MediaRecorder.AudioSource.VOICE_COMMUNICATION,  // 调整了回声抑制和自动增益控制后的麦克风音频
      MediaRecorder.AudioSource.VOICE_RECOGNITION     // 针对语音识别调整的麦克风音频
  };

  /**
   * 私有化默认构造函数
   */
  private AudioCapture() {
  }

  //禁止指令重排
  private static volatile AudioCapture instance;

  /**
   * 获取单例
   */
  public static AudioCapture getInstance() {

    if (instance == null) {
      synchronized (AudioCapture.class) {
        if (instance == null) {
          instance = new AudioCapture();
        }
      }

    }
    return instance;
  }

  /**
   * 释放实例
   */
  public static void release() {

    if (instance != null) {
      // Emptying the list also ends the loop in run, which exits once no callbacks remain; nulling
      // the field lets getInstance build a new thread, since a Thread can be started only once.
      instance.clearCallbacks();
      instance = null;
    }
  }

  /**
   * 采集数据回调
   */
  private final ArrayList<AudioFrameCallback> callbacks = new ArrayList<>();

  public void addCallback(AudioFrameCallback callback) {
    synchronized (callbacks) {
      callbacks.add(callback);
    }
  }

  public void removeCallback(AudioFrameCallback callback) {
    synchronized (callbacks) {
      callbacks.remove(callback);
    }
  }

  public void clearCallbacks() {
    synchronized (callbacks) {
      callbacks.clear();
    }
  }

  /*****时常监控******/
  private static final long VOICE_TIMEOUT = 2000;     // 静音超时时间
  private static final long UTTERANCE_MAX = 30000;    // 语句最大时长
  /**
   * Long.MAX_VALUE is the sentinel for no utterance in progress; any other value is the time of
   * the last loud frame.
   */
  private long lastVoiceTime = Long.MAX_VALUE;        // 最后一次发声时间
  private long speechStartTime;
  private final Object speechLock = new Object();

  /**
   * 设置监听
   */
  private SpeechListener listener;

  public void setListener(SpeechListener listener) {
    this.listener = listener;
  }

  /**
   * 是否有声音
   */
  private boolean hasVoice(byte[] buffer, int size) {

    // Reads the buffer as low-byte-first 16-bit pairs; the size - 1 bound keeps buffer[i + 1] in
    // range when size is odd.
    for (int i = 0; i < size - 1; i += 2) {
      // 由高低位变为16位音频
      int ab = buffer[i + 1];
      if (ab < 0) {
        ab *= -1;
      }
      // The level is (|high| << 8) + |low|: high 6 and low 16 give 1536 + 16 = 1552, which passes
      // the 1500 threshold.
      int result = (ab << 8) + Math.abs(buffer[i]);
      if (result > 1500) {
        return true;
      }
    }
    return false;
  }

  /**
   * 结束监听
   */
  private void endSpeech() {
    // Resetting to the sentinel before onEnd makes the next loud frame start a new utterance with
    // onStart.
    lastVoiceTime = Long.MAX_VALUE;
    if (listener != null) {
      listener.onEnd();
    }
  }

  /**
   * 若正在说话，提前结束
   */
  public void endSpeechIfActive() {
    // Uses the capture loop's lock so an outside end cannot interleave with the loop's own start
    // and end decisions; the sentinel check keeps onEnd from being sent twice.
    synchronized (speechLock) {
      if (lastVoiceTime != Long.MAX_VALUE) {
        endSpeech();
      }
    }
  }

  /**
   * 开始采集数据
   */
  public synchronized void startCapture() {
    // Only a thread in the NEW state is started, so later calls on a running or finished instance
    // do nothing.
    if (getState() == State.NEW) {
      try {
        start();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * 线程处理录音
   */
  @Override
  public void run() {
    // 开始采集音频
    VolumeBigDataAnalyzer.INSTANCE.clear();
    android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
    try {
      int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AudioFormat.ENCODING_PCM_16BIT);
      int unitSize = FRAME_SIZE * BUFFER_FRAMES;
      // With the default config unitSize is 1024 * 25 = 25600; if the platform minimum were 30000,
      // the size would be (30000 / 1024 + 1) * 1024 * 2 = 61440.
      int bufferSize = unitSize >= minBufferSize ? unitSize : (minBufferSize / FRAME_SIZE + 1) * FRAME_SIZE * 2;
      AudioRecord audioRecord = null;
      // Failed construction and a state other than STATE_INITIALIZED are handled the same way,
      // moving on to the next source; if no source works, nothing is recorded and the thread just
      // finishes.
      for (int source : SAMPLE_SOURCES) {
        try {
          audioRecord = new AudioRecord(source, SAMPLE_RATE, CHANNEL_CONFIG, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
          if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            audioRecord = null;
          }
        } catch (final Exception e) {
          audioRecord = null;
        }
        if (audioRecord != null) {
          break;
        }
      }
      if (audioRecord != null) {
        try {
          // This one buffer is reused for every read, so the listener and the callbacks must copy
          // the data if they keep it past their call.
          byte[] buffer = new byte[FRAME_SIZE];
          audioRecord.startRecording();
          try {
            final ArrayList<AudioFrameCallback> callbacksToRemove = new ArrayList<>();
            while (!callbacks.isEmpty()) {
              // 读输入流
              int size = audioRecord.read(buffer, 0, buffer.length);
              // A read result of zero or less skips both the listener and the callbacks for that
              // round.
              if (size > 0) {

                // 状态分析
                synchronized (speechLock) {
                // Every frame reaches listener.onAudio while a listener is set; loudness decides
                // only the start and end events.
                if (listener != null) {
                  long time = System.currentTimeMillis();
                  if (hasVoice(buffer, size)) {
                    // 检测到声音

                    if (lastVoiceTime == Long.MAX_VALUE) {
                      speechStartTime = time;
                      listener.onStart();
                    }

                    listener.onAudio(buffer, size);
                    lastVoiceTime = time;

                    // Caps an utterance even while sound continues: a loud frame more than 30000
                    // ms after speechStartTime ends it, and the next loud frame starts a new one.
                    if ((time - speechStartTime) > UTTERANCE_MAX) {
                      endSpeech();
                    }

                  } else {
                    // 未检测到声音

                    if (lastVoiceTime != Long.MAX_VALUE) {

                      listener.onAudio(buffer, size);
                      // For example, with the last voice at 10000 ms, a quiet frame at 12001 ms
                      // ends the utterance.
                      if ((time - lastVoiceTime) > VOICE_TIMEOUT) {
                        endSpeech();
                      }

                    } else {
                      listener.onAudio(buffer, size);
                    }
                  }

                }
                }
                //通知采集结果
                final ArrayList<AudioFrameCallback> snapshot;
                synchronized (callbacks) {
                  // The copy lets other threads add or remove callbacks while this loop iterates.
                  snapshot = new ArrayList<>(callbacks);
                }
                for (AudioFrameCallback callback : snapshot) {
                  // A finished callback gets onFinished once and no more audio; the removals are
                  // applied together after the loop.
                  if (callback.isFinished()) {
                    callback.onFinished();
                    callbacksToRemove.add(callback);
                  } else {
                    callback.onAudio(buffer, size);
                  }
                }
                if (!callbacksToRemove.isEmpty()) {
                  synchronized (callbacks) {
                    callbacks.removeAll(callbacksToRemove);
                  }
                  callbacksToRemove.clear();
                }
              }
            }
          } catch (Exception e) {
            Log.e("AzureASRService", "Exception " + e);
            e.printStackTrace();
          } finally {
            audioRecord.stop();
          }
        } finally {
          audioRecord.release();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    VolumeBigDataAnalyzer.INSTANCE.finish();
    synchronized (AudioCapture.class) {
      // The check clears only the singleton that still points at this thread, so a newer instance
      // keeps its callbacks.
      if (instance == this) {
        release();
      }
    }
  }

  /**
   * 切换为 16kHz 单声道音频配置
   */
  public void useVoiceConfig() {
    // These are static fields shared by all instances, so they take effect only if changed before
    // run reads them; 640 bytes is 320 mono 16-bit samples.
    SAMPLE_RATE = 16000;
    CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    // 640 等于 20毫秒的采样数据
    FRAME_SIZE = 640;
    BUFFER_FRAMES = 2;
  }
}
