/*
 * Supplies the stream of AliText items that AliASRService parses into results.
 */
package com.melsanor.asr.service.ali;

import io.reactivex.rxjava3.core.Observable;

/**
 * <pre>
 * 阿里语音识别数据源头
 * </pre>
 */
public interface AliTextSource {

    Observable<AliText> stream();

}
