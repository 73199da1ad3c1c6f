package com.melsanor.asr.service.ami.wrp.high;

import reactive.Observable2;

/**
 * Source of work items that the caller runs in emission order on one subscription.
 */
public interface AmiTaskSource {
    Observable2<Runnable> stream();
}
