/*
 * Rewrites an image request's URL according to the platform named in a network response and the
 * operation the request's provider supplies. applyOperations first makes sure a provider exists,
 * then reads its OperateRequest. A single-parameter request picks one of four parsers by platform,
 * a multi-parameter request picks a parser only for platform_t, and anything else only strips a
 * trailing suffix. The chosen parser's result replaces the URL in place, and the same request
 * object is returned.
 */
package app.image4;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.melsanor.support.media.UMULog;

import app.image3.Request;

import net.telmelor.Response2;

import app.image2.AwsUrlParser;
import app.image2.GcsUrlParser;
import app.image2.ImageUrlBuilder;
import app.image2.LegacyUrlParser;
import app.image2.UrlParser;

public class ImageOperateManager {
  @NonNull
  public static Request applyOperations(Response2 response, Request imageRequest) {
    UrlParser urlParser = null;
    // A missing provider is replaced with a SimpleImageOperation built from empty params, so
    // getOperation below never runs on null and such a request takes the OPERATE_SIMPLE branch.
    if (imageRequest.getProvider() == null) {
      imageRequest.setProvider(new SimpleImageOperation(
          new ImageOperation.OperateParams.ParamsBuilder().build()
      ));
    }

    ImageOperation.OperateRequest operateRequest = imageRequest.getProvider().getOperation();
    if ("OPERATE_SIMPLE".equals(operateRequest.operateType) && operateRequest.params != null) {
      if ("platform_a".equals(response.platform)) { // AWS
        urlParser = new AwsUrlParser(operateRequest.params);
        UMULog.d("ImageOperateManager", "AwsUrlParser");
      } else if ("platform_g".equals(response.platform)) { //_G GCS
        urlParser = new GcsUrlParser(operateRequest.params);
        UMULog.d("ImageOperateManager", "GcsUrlParser");
      } else if ("platform_b".equals(response.platform)) { // _B baidu
        urlParser = new LegacyUrlParser(operateRequest.params);
        UMULog.d("ImageOperateManager", "BaiduUrlParser");
      } else if ("platform_t".equals(response.platform)) { // _T Tencent
        urlParser = new ImageUrlBuilder(operateRequest.params);
        UMULog.d("ImageOperateManager", "TencentUrlParser");
      } else {
        // If the URL ends with "w_", strip the trailing "@..." part to use the original image
        if (!TextUtils.isEmpty(imageRequest.getUrl()) && imageRequest.getUrl().endsWith("w_")) {
          // w_ at the end of URL
          imageRequest.setUrl(imageRequest.getUrl().replaceAll("@[^@]*$", ""));
        }
      }
      // urlParser stays null in the unknown-platform branch, so the URL is only parsed when a
      // platform matched.
      if (urlParser != null) {
        String handlerUrl = urlParser.parse(imageRequest.getUrl());
        UMULog.d("ImageOperateManager", "handlerUrl: " + handlerUrl);
        imageRequest.setUrl(handlerUrl);
      }
    } else if ("OPERATE_MULTI".equals(operateRequest.operateType)
        && operateRequest.operateParams != null && operateRequest.operateParams.size() > 0) {
      if ("platform_t".equals(response.platform)) { // _T Tencent
        urlParser = new ImageUrlBuilder(operateRequest.operateParams);
      }
      if (urlParser != null) {
        String handlerUrl = urlParser.parse(imageRequest.getUrl());
        UMULog.d("ImageOperateManager", "handlerUrl: " + handlerUrl);
        imageRequest.setUrl(handlerUrl);
      }
    } else {
      // If it ends with "w_", use the original image; if not, no operation
      UMULog.d("ImageOperateManager", "OTHER");
      // The suffix strip drops the last '@' and everything after it, e.g. "a.jpg@200w_" becomes
      // "a.jpg"; a URL with no '@' is left unchanged.
      if (!TextUtils.isEmpty(imageRequest.getUrl()) && imageRequest.getUrl().endsWith("w_")) {
        // w_ at the end of URL
        imageRequest.setUrl(imageRequest.getUrl().replaceAll("@[^@]*$", ""));
      }
    }

    return imageRequest;
  }
}
