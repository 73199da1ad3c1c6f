/*
 * Picks the recognition language tag for the device language: four app languages map to fixed
 * tags, and any other gets a tag built from its locale.
 */
package com.melsanor.asr.service.azure;

import android.text.TextUtils;

import com.library.util.LanguageUtil;
import com.melsanor.support.media.UMULog;

import java.util.Locale;

public class LanguageConverter {

    public static String getDefaultLanguageCode() {
        LanguageUtil.Language deviceLanguage = LanguageUtil.getLanguage();
        switch (deviceLanguage) {
            case TW:
                return "zh-TW";
            case English:
                return "en-US";
            case Chinese:
                return "zh-CN";
            case JP:
                return "ja-JP";
            default:
                Locale locale = deviceLanguage.getLocale();
                StringBuilder sb = new StringBuilder(locale.getLanguage());
                String country = locale.getCountry();
                // The country is appended only if present, so a locale with language fr and
                // country FR gives fr-FR, while one with only de gives de.
                if (!TextUtils.isEmpty(country)) {
                    sb.append("-").append(country);
                }
                UMULog.d("speech to text, language = " + sb);
                return sb.toString();
        }
    }
}
