/*
 * Maps the app's current language to a Tencent engine model code; Chinese and any language not
 * listed fall through to "16k_zh".
 */
package com.melsanor.asr.service.tencent;

import com.library.util.LanguageUtil;

public class LanguageConverter {

    public static String getDefaultLanguageCode() {
        switch (LanguageUtil.getLanguage()) {
            case Chinese:
            default:
                return "16k_zh";
            case TW:
                return "16k_zh-TW";
            case English:
                return "16k_en";
        }
    }

}
