/*
 * Supplies an Observable of tasks for a subscriber to run in the order they arrive.
 */
package com.melsanor.asr.service.ami.wrp.high;

import io.reactivex.rxjava3.core.Observable;

public interface AmiTaskSource {
    Observable<Runnable> stream();
}
