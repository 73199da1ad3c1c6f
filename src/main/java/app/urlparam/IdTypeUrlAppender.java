/*
 * Appends id, type1 and an optional type2 query parameter, taken from a ResourceItem2, to a URL in
 * signUrl. The separator depends on the URL: without a query, "?" is added unless the URL already
 * ends with one; with a query, "&" is added unless the URL already ends with one. The parameters
 * then follow the URL unchanged.
 */
package app.urlparam;

import android.net.Uri;
import android.text.TextUtils;

import rule.AuthRule;
import authurl.BaseAuthUrlResolver;
import resource.ResourceItem2;

/**
 * 附加id,type1,type2参数
 */
public class IdTypeUrlAppender extends BaseAuthUrlResolver implements AuthRule {

    public IdTypeUrlAppender(ResourceItem2 params) {
        super(params);
    }

    /**
     * 追加专有参数
     */
    private void appendTypeParams(StringBuilder builder) {
        // Values are URL encoded, so names containing & or = stay within their own parameter.
        builder.append("id").append("=").append(Uri.encode(params.name));
        // parentType is converted to its decimal string before it is encoded.
        builder.append("&").append("type1").append("=").append(Uri.encode(String.valueOf(params.parentType)));
        // type2 is left out when description is null or empty.
        if (!TextUtils.isEmpty(params.description)) {
            builder.append("&").append("type2").append("=").append(Uri.encode(params.description));
        }
    }

    @Override
    protected String signUrl(String url) {
        Uri uri = Uri.parse(url);
        if (uri == null) {
            return "";
        }
        StringBuilder newUrl = new StringBuilder();
        newUrl.append(url);
        // Example: "/p" becomes "/p?id=…&type1=…", "/p?" gets no second "?", and "/p?a=1" becomes
        // "/p?a=1&id=…".
        if (TextUtils.isEmpty(uri.getQuery())) {
            if (!url.endsWith("?")) {
                newUrl.append("?");
            }
        } else {
            if (!newUrl.toString().endsWith("&")) {
                newUrl.append("&");
            }
        }
        // The parameters always go at the very end of the string, after anything the URL already
        // contains.
        appendTypeParams(newUrl);
        return newUrl.toString();
    }
}
