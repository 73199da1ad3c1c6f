/*
 * Supplies the task stream that TwManager subscribes to and runs in order.
 */
package com.melsanor.asr.service.tw;

import io.reactivex.rxjava3.core.Observable;

public interface TwTaskSource {

    Observable<Runnable> stream();
}
