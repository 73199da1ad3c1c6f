package com.melsanor.asr.service.ami.wrp.basic;

/**
 * Events of an AmiVoice recognition session (see {@link Wrp}).
 */
public interface WrpListener {
    /** Speech started, at this time (ms) of the audio fed. */
    void utteranceStarted(int startTime);

    /** Speech ended, at this time (ms). */
    void utteranceEnded(int endTime);

    /** Recognition of the utterance began. */
    void resultCreated();

    /** Interim result (JSON). */
    void resultUpdated(String result);

    /** Final result of the utterance (JSON). */
    void resultFinalized(String result);

    /** Any other server event: its letter and text. */
    void eventNotified(int eventId, String eventMessage);

    /** Protocol trace for logs. */
    void TRACE(String message);
}
