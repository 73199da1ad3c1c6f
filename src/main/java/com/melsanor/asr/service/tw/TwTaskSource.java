package com.melsanor.asr.service.tw;

import reactive.Observable2;

/**
 * Supplies the task stream TwManager subscribes to in order to run SDK calls.
 */
public interface TwTaskSource {

    Observable2<Runnable> stream();
}
