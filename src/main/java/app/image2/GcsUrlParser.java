/*
 * Applies one operation rule to a GCS-style image URL by dispatching on the rule's bucket value to
 * a width or rotation transform in GcsUrlUtil. Any other or empty bucket value resizes to the
 * screen width. Unlike the other parsers, the payload is not normalized first and there is no
 * CDN-conversion case.
 */
package app.image2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.density.ScreenUtil;
import app.image4.ImageOperation;

import com.library.util.NumberUtil;
import com.melsanor.support.media.UMULog;

public class GcsUrlParser implements UrlParser {

    private final ImageOperation.OperateParams ruleBean;

    public GcsUrlParser(ImageOperation.OperateParams ruleBean) {
        this.ruleBean = ruleBean;
    }

    private String appendWidthRule(String url, String key) {
        // A non-empty, non-"0" numeric key is used as the width; anything else falls back to the
        // screen width, so "480" gives 480 and "" gives the screen width.
        int width = !TextUtils.isEmpty(key) && !"0".equals(key) && NumberUtil.isNumber(key)
                ? Integer.parseInt(key) : ScreenUtil.getScreenWidth();
        return GcsUrlUtil.appendWidth(url, width);
    }

    public static boolean isGcsUrl(String url) {
        return GcsUrlUtil.isGcsUrl(url);
    }

    @Nullable
    private String rotateRule(@NonNull String url, String key) {
        // The angle defaults to 0 when the key is empty or not numeric, so "90" gives 90 and "x"
        // gives 0.
        int rotateAngle = 0;
        if (!TextUtils.isEmpty(key) && NumberUtil.isNumber(key)) {
            rotateAngle = Integer.parseInt(key);
        }
        return GcsUrlUtil.rotate(url, rotateAngle);
    }

    @Override
    public String parse(String payload) {
        UMULog.d("GcsUrlParser", "GcsUrlParser rawUrl: " + payload);
        // A null or empty payload gives an empty string, and a null rule returns the payload
        // unchanged.
        if (TextUtils.isEmpty(payload))return "";
        if (this.ruleBean == null) {
            UMULog.d("GcsUrlParser", "this.ruleBean == null || TextUtils.isEmpty(ruleBean.getAction())" + payload);
            return payload;
        }
        String processedPayload = payload;
        if (TextUtils.isEmpty(ruleBean.getBucket())) {
            UMULog.d("GcsUrlParser", "TextUtils.isEmpty(ruleBean.getAction())");
            return GcsUrlUtil.resizeDefault(processedPayload);
        }
        switch (ruleBean.getBucket()) {
            case "append_width":
                return appendWidthRule(processedPayload, ruleBean.getKey());
            case "rotate":
                return rotateRule(processedPayload, ruleBean.getKey());
            default:
                return GcsUrlUtil.resizeDefault(processedPayload);
        }
    }
}
