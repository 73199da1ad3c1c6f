/*
 * Holds the parsed token reply; @Keep stops code shrinking from removing or renaming its fields.
 */
package com.melsanor.asr.service.tencent;

import androidx.annotation.Keep;

@Keep
public class TencentSpeechToken {
    public int app_id;
    public int project_id;
    public String tmp_secret_id;
    public String tmp_secret_key;
    public String token;
}
