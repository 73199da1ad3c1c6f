/*
 * Appends resource_id and resource_type query parameters, taken from a ResourceItem2, to a URL in
 * signUrl. It uses the same separator rule as the id/type appender: "?" for a URL without a query
 * unless one is already there, otherwise "&" unless the URL already ends with one.
 */
package app.urlparam;

import android.net.Uri;
import android.text.TextUtils;

import rule.AuthRule;
import authurl.BaseAuthUrlResolver;
import resource.ResourceItem2;

/**
 * 附加resource_id,resource_type参数
 */
public class ResourceUrlAppender extends BaseAuthUrlResolver implements AuthRule {

    public ResourceUrlAppender(ResourceItem2 params) {
        super(params);
    }

    /**
     * 追加专有参数
     */
    private void appendResourceParams(StringBuilder builder) {
        // resource_id takes the item's url field, not its name; the url value is URL encoded.
        builder.append("resource_id").append("=").append(Uri.encode(params.url));
        // resourceType is appended in its plain string form, without encoding.
        builder.append("&").append("resource_type").append("=").append(params.resourceType);
    }

    @Override
    protected String signUrl(String url) {
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return "";
        }
        StringBuilder newUrl = new StringBuilder();
        newUrl.append(url);
        // Example: "/p?a=1&" gets no second "&", so the result reads
        // "/p?a=1&resource_id=…&resource_type=…".
        if (TextUtils.isEmpty(uri.getQuery())) {
            if (!url.endsWith("?")) {
                newUrl.append("?");
            }
        } else {
            if (!newUrl.toString().endsWith("&")) {
                newUrl.append("&");
            }
        }
        // The two parameters always go at the end of the URL as it was given.
        appendResourceParams(newUrl);
        return newUrl.toString();
    }
}
