/*
 * AuthRule that LocalAuthResolver uses when name and parentType are set. signUrl adds "?" or "&"
 * to a URL as needed, then appends the id and type1 parameters, with type2 and homework_id when
 * present.
 */
package auth.local;

import android.net.Uri;
import android.text.TextUtils;

import app.urlparam.IdTypeUrlAppender;
import rule.AuthRule;

public class LocalAuthUrlBuilder
        extends IdTypeUrlAppender
        implements AuthRule {

    /**
     * homeworkId is read from this field; every other value comes from the inherited params.
     */
    private AuthParams authParams;

    public LocalAuthUrlBuilder(AuthParams bean) {
        super(bean);
        this.authParams = bean;
    }

    /**
     * name and parentType are always encoded, so callers must give non-empty values, as
     * LocalAuthResolver checks. homeworkId goes in without Uri.encode, so it must already be safe
     * to put in a query.
     */
    private void appendTypeParams(StringBuilder url) {
        url.append("id");
        url.append("=");
        url.append(Uri.encode(params.name));
        url.append("&");
        url.append("type1");
        url.append("=");
        url.append(Uri.encode(params.parentType));
        if (!TextUtils.isEmpty(params.description)) {
            url.append("&");
            url.append("type2");
            url.append("=");
            url.append(Uri.encode(params.description));
        }
        if (!TextUtils.isEmpty(authParams.homeworkId)) {
            url.append("&");
            url.append("homework_id");
            url.append("=");
            url.append(authParams.homeworkId);
        }
    }

    @Override
    protected String signUrl(String url) {
        Uri realUri = Uri.parse(url);
        if (null == realUri)
            return "";

        StringBuilder builder = new StringBuilder();
        builder.append(url);

        // With no query, "?" is added unless the URL already ends in one. With a query such as
        // a=1, "&" is added, giving "?a=1&id=...".
        if (TextUtils.isEmpty(realUri.getQuery())) {
            if (!builder.toString().endsWith("?"))
                builder.append("?");
        } else {
            if (!builder.toString().endsWith("&"))
                builder.append("&");
        }

        appendTypeParams(builder);

        return builder.toString();
    }
}
