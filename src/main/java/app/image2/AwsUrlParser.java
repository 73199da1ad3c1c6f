/*
 * Rewrites an image URL according to one operation rule. parse normalizes the payload with
 * CdnUrlBuilder, then reads the rule's bucket value to choose a width, rotation or CDN conversion.
 * An empty or unrecognized bucket value falls back to a screen-width resize. Every URL transform
 * is delegated to ImageUrlUtil, and the rule object is fixed at construction and read on each
 * parse call.
 */
package app.image2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cdn.CdnUrlBuilder;
import app.density.ScreenUtil;
import app.image4.ImageOperation;

import com.library.util.NumberUtil;
import com.melsanor.support.media.UMULog;

public class AwsUrlParser implements UrlParser {

    private final ImageOperation.OperateParams ruleBean;

    public AwsUrlParser(ImageOperation.OperateParams ruleBean) {
        this.ruleBean = ruleBean;
    }

    /**
     * @param url 解析出来的payload
     * @param key 数字
     * @return 处理过的payload
     */
    private String appendWidthRule(String url, String key) {
        // The key becomes the pixel width only when it is non-empty, not "0" and numeric, so a key
        // of "320" gives width 320, while "", "0" or "abc" fall back to the screen width.
        int width = !TextUtils.isEmpty(key) && !"0".equals(key) && NumberUtil.isNumber(key)
                ? Integer.parseInt(key) : ScreenUtil.getScreenWidth();
        return ImageUrlUtil.appendWidth(url, width);
    }

    public static String toDirectUrl(@NonNull String rawUrl) {
        return ImageUrlUtil.rewriteAuthority(rawUrl);
    }

    public static boolean isCdnUrl(String url) {
        return ImageUrlUtil.isCdnUrl(url);
    }

    public static boolean isPartnerUrl(String url) {
        return ImageUrlUtil.isPartnerUrl(url);
    }

    public static boolean hasBucketPath(String url) {
        return ImageUrlUtil.hasBucketPath(url);
    }

    public static boolean isCustomHostUrl(String url) {
        return ImageUrlUtil.isPartnerUrl(url);
    }

    /**
     * @param url 解析出来的payload
     * @param key 角度
     * @return 处理过的payload
     */
    @Nullable
    private String rotateRule(@NonNull String url, String key) {
        // The angle comes straight from NumberUtil.parseInt on the rule's key, with no fallback
        // like the width rule has, and is stored as given in the edits map.
        int rotateAngle = NumberUtil.parseInt(key);
        return ImageUrlUtil.rotate(url, rotateAngle);
    }

    /**
     * @param url 解析出来的payload
     * @return 处理过的payload
     */
    private String toCdnRule(String url) {
        return ImageUrlUtil.convertToCdn(url);
    }

    @Override
    public String parse(String payload) {
        UMULog.d("AwsUrlParser", "AwsUrlParser rawUrl: " + payload);
        // A null or empty payload yields an empty string, and a null rule returns the payload as
        // received, skipping normalization.
        if (TextUtils.isEmpty(payload))return "";
        if (this.ruleBean == null) {
            UMULog.d("AwsUrlParser", "this.ruleBean == null || TextUtils.isEmpty(ruleBean.getAction())" + payload);
            return payload;
        }
        // Normalization runs before the rule check, so every branch below, including the default
        // resize, works on the normalized URL rather than the raw payload.
        String processedPayload = CdnUrlBuilder.normalize(payload);
        if (TextUtils.isEmpty(ruleBean.getBucket())) {
            UMULog.d("AwsUrlParser", "TextUtils.isEmpty(ruleBean.getAction())");
            return ImageUrlUtil.resizeDefault(processedPayload);
        }
        switch (ruleBean.getBucket()) {
            case "append_width":
                return appendWidthRule(processedPayload, ruleBean.getKey());
            case "rotate":
                return rotateRule(processedPayload, ruleBean.getKey());
            case "to_cdn":
                return toCdnRule(processedPayload);
            default:
                return ImageUrlUtil.resizeDefault(processedPayload);
        }
    }
}
