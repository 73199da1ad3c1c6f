package com.melsanor.asr.config;

import jz.f_2;
import jz.t_2;

import pw.e_2;

public interface AsrService {

    /**
     * Relative path, resolved against the HOST_M base used in AsrModel.requestAsr.
     */
    @f_2("napi/asr/config")
    e_2<AsrConfig> requestAsr(@t_2("scene") int scene);
}
