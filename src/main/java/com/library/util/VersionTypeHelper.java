/*
 * Keeps the app's region version type as an int in SharePreferenceUtil under one key and derives
 * checks and a system code from it. getVersionType reads the stored value on every call, turns 0
 * into VERSION_COM and any unknown value into VERSION_CN. Every isXxx check and getSystem rely on
 * that result. setVersionType writes the value without validation and then tells the one
 * registered listener. getRawVersionType is fixed to VERSION_COM and does not read storage. encode
 * URL-encodes a value, and getUMUUl encodes the string from LanguageUtil.getLocaleString.
 */
package com.library.util;

import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.net.URLEncoder;

/**
 * 版本工具类
 */
public class VersionTypeHelper {
    /**
     * Limits annotated ints to the five version constants, which are 1 to 5. 0 is left free to
     * mean "not stored".
     */
    @IntDef({VersionType.VERSION_CN, VersionType.VERSION_COM, VersionType.VERSION_TW
    , VersionType.VERSION_CO, VersionType.VERSION_EM})
    public @interface VersionType {
        int VERSION_CN = 1;
        int VERSION_COM = 2;
        int VERSION_TW = 3;
        int VERSION_CO = 4;
        int VERSION_EM = 5;
    }

    /**
     * 保存版本类型
     */
    private static final String TABLE_NAME_APP_VERSION_TYPE = "appVersionType";

    /**
     * One listener slot: setting a new listener replaces the old one, and null removes it.
     */
    private static OnVersionChangedListener versionChangedListener;

    public static String encode(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        String result;
        try {
            // URLEncoder encodes a space as '+', so "a b" gives "a+b". Null or empty input gives
            // "".
            result = URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            StringBuilder ret = new StringBuilder();
            if (value != null) {
                int len = value.length();
                for (int i = 0; i < len; i++) {
                    char c = value.charAt(i);
                    if (c > 31 && c < 127) {
                        ret.append(c);
                    } else {
                        ret.append(String.format("\\u%04x", (int) c));
                    }
                }
            }
            result = ret.toString();
        }
        return result;
    }

    public static @VersionType
    int getRawVersionType() {
        return VersionType.VERSION_COM;
    }

    public static boolean isRawCn() {
        return getRawVersionType() == VersionType.VERSION_CN;
    }

    @NonNull
    public static String getSystem() {
        String system = "cn";
        // Maps each type to a short code, VERSION_CO giving "jp". Because getVersionType returns
        // only the five known values, the default "cn" is kept only when the type is VERSION_CN.
        switch (getVersionType()) {
            case VersionType.VERSION_CN:
                system = "cn";
                break;
            case VersionType.VERSION_COM:
                system = "en";
                break;
            case VersionType.VERSION_TW:
                system = "tw";
                break;
            case VersionType.VERSION_CO:
                system = "jp";
                break;
            case VersionType.VERSION_EM:
                system = "em";
                break;
        }
        return system;
    }

    public static String getUMUUl() {
        String umuPath = LanguageUtil.getLocaleString();
        return encode(umuPath);
    }

    public static @VersionType
    int getVersionType() {
        SharePreferenceUtil spu = new SharePreferenceUtil();
        // A stored 0 is treated as unset and gives VERSION_COM. Any other value outside 1 to 5
        // gives VERSION_CN.
        int beforeType = spu.getParameterInt(TABLE_NAME_APP_VERSION_TYPE);
        if (beforeType == 0) {
            beforeType = VersionType.VERSION_COM;
        }
        // 做一次校验。确保一定有有效值返回
        if (beforeType == VersionType.VERSION_CN || beforeType == VersionType.VERSION_COM
                || beforeType == VersionType.VERSION_EM
                || beforeType == VersionType.VERSION_TW
                || beforeType == VersionType.VERSION_CO) {
            return beforeType;
        } else {
            return VersionType.VERSION_CN;
        }
    }

    /**
     * 是否为亚洲版本
     */
    public static boolean isAsia() {
        int type = getVersionType();
        // Only CN, CO and TW count as Asian. COM and EM do not.
        return type == VersionType.VERSION_CN ||
                type == VersionType.VERSION_CO ||
                type == VersionType.VERSION_TW;
    }

    public static boolean isCn() {
        return getVersionType() == VersionType.VERSION_CN;
    }

    public static boolean isCnChange(int versionType) {
        // True when the given type and the stored one differ in whether they are CN. With COM
        // stored and VERSION_CN given, false != true gives true.
        return isCn() != (versionType == VersionType.VERSION_CN);
    }

    public static boolean isCo() {
        return getVersionType() == VersionType.VERSION_CO;
    }

    public static boolean isCom() {
        return getVersionType() == VersionType.VERSION_COM;
    }

    public static boolean isEm() {
        return getVersionType() == VersionType.VERSION_EM;
    }

    public static boolean isTw() {
        return getVersionType() == VersionType.VERSION_TW;
    }

    public static boolean isMatchType(){
        return isCom();
    }

    public static void setVersionChangedListener(OnVersionChangedListener listener) {
        versionChangedListener = listener;
    }

    public static void setVersionType(int type) {
        SharePreferenceUtil spu = new SharePreferenceUtil();
        // The type is stored unchecked. A later getVersionType maps an invalid value to
        // VERSION_CN, while the listener still receives the raw value, even when it equals the
        // stored one.
        spu.addParameter(TABLE_NAME_APP_VERSION_TYPE, type);
        if (versionChangedListener != null) {
            versionChangedListener.onVersionChanged(type);
        }
    }

    public interface OnVersionChangedListener {
        void onVersionChanged(int versionType);
    }
}
