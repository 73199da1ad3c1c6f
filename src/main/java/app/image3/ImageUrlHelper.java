/*
 * Rewrites image urls through named operations. Each call wraps the url in a Request with one
 * operation: "append_width" with the width as key, or "to_cdn". That Request and a routed Request2
 * for the same url go to ImageOperateManager.applyOperations, and the url is then read back from
 * the Request. The sizing helpers only choose a pixel width and then call appendWidth.
 */
package app.image3;

import android.text.TextUtils;

import com.melsanor.support.media.UMULog;

import app.density.DensityUtil;
import app.density.ScreenUtil;
import net.telmelor.InterceptorRouter;
import net.telmelor.Request2;
import app.image4.ImageOperateManager;
import app.image4.ImageOperation;
import app.image4.SimpleImageOperation;
import app.image2.AwsUrlParser;

/**
 * 图片链接处理类
 */
public class ImageUrlHelper {

    /**
     * 添加宽度
     */
    public static String appendWidth(String url, int width) {
        // A null or empty url returns "" before any building or routing.
        if (TextUtils.isEmpty(url)) return "";

        ImageRequestBuilder requestBuilder = new ImageRequestBuilder().url(url);
        // The width travels as the operation key in decimal text, so 1080 becomes "1080".
        requestBuilder.addOperation(new SimpleImageOperation(new ImageOperation.OperateParams.ParamsBuilder().setBucket("append_width").setKey(String.valueOf(width)).build()));
        Request request = requestBuilder.build();

        Request2 requestOption = new Request2.RequestBuilder().url(url).build();
        // The value returned below is whatever url the Request holds after this call.
        ImageOperateManager.applyOperations(new InterceptorRouter().route(requestOption), request);

        UMULog.d("UmuImageRuleHandlerProxy", "appendWidth url: " + request.getUrl());
        return request.getUrl();
    }

    /**
     * 转换为CDN地址
     */
    public static String toCdn(String url) {
        if (TextUtils.isEmpty(url)) return "";

        ImageRequestBuilder requestBuilder = new ImageRequestBuilder().url(url);
        // This operation has no key; the bucket name alone selects it.
        requestBuilder.addOperation(new SimpleImageOperation(new ImageOperation.OperateParams.ParamsBuilder().setBucket("to_cdn").build()));
        Request request = requestBuilder.build();

        Request2 requestOption = new Request2.RequestBuilder().url(url).build();
        ImageOperateManager.applyOperations(new InterceptorRouter().route(requestOption), request);

        UMULog.d("UmuImageRuleHandlerProxy", "to cdn url: " + request.getUrl());
        return request.getUrl();
    }

    public static String appendDefaultWidth(String resourceUrl) {
        return appendSizedWidth(resourceUrl, false);
    }

    // 小尺寸使用40dp，否则使用屏幕宽度
    public static String appendSizedWidth(String resourceUrl, boolean smallSize) {
        // Both widths are in pixels: either 40dp converted by screen density, or the full screen
        // width.
        int width = smallSize ? DensityUtil.dpToPx(40f) : ScreenUtil.getScreenWidth();
        return appendWidth(resourceUrl, width);
    }

    public static boolean isBucketUrl(String url) {
        return AwsUrlParser.hasBucketPath(url);
    }

    /** A url sized for display at screen width. */
    public static String formatUrl(String url) {
        return appendDefaultWidth(url);
    }

    public static String format(String url) {
        return formatUrl(url);
    }
}
