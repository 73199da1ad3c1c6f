/*
 * Applies a rule to URLs that carry "@" suffix operations, appending a width after a trailing "w_"
 * or adding an "@a_" rotation suffix, with no host or CDN rewriting.
 */
package app.image2;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.image4.ImageOperation;

import com.library.util.NumberUtil;

public class LegacyUrlParser implements UrlParser {

    private final ImageOperation.OperateParams ruleBean;

    public LegacyUrlParser(ImageOperation.OperateParams ruleBean) {
        this.ruleBean = ruleBean;
    }

    /**
     * @param url 解析出来的payload
     * @param key 数字
     * @return 处理过的payload
     */
    private String appendWidthRule(String url, String key) {
        // The key is appended as given: "a.jpg@w_" with key "480" gives "a.jpg@w_480".
        if (url.endsWith("w_")) {
            return url + key;
        }
        return url;
    }

    /**
     * @param url 解析出来的payload
     * @param key 角度
     * @return 处理过的payload
     */
    private String rotateRule(@NonNull String url, String key) {
        // An angle that parses to 0 adds nothing; key "90" turns "a.jpg" into "a.jpg@a_90".
        if (NumberUtil.parseInt(key) != 0) {
            url = url + "@a_" + key;
        }
        return url;
    }

    @Override
    public String parse(String payload) {
        if (TextUtils.isEmpty(payload))return "";
        if (this.ruleBean == null || TextUtils.isEmpty(ruleBean.getBucket())) {
            // With no usable rule, a dangling width suffix is cut from the last "@": "a.jpg@w_"
            // becomes "a.jpg".
            if(payload.endsWith("w_")) {
                return payload.replaceAll("@[^@]*$", "");
            } else {
                return payload;
            }
        }
        switch (ruleBean.getBucket()) {
            case "append_width":
                return appendWidthRule(payload, ruleBean.getKey());
            case "rotate":
                return rotateRule(payload, ruleBean.getKey());
            default:
                return payload;
        }

    }
}
