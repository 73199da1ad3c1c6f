/*
 * Builds a URL by appending each key of the entry's extraParams map as a key=value query pair.
 * signUrl is the hook from BaseAuthUrlResolver and starts a query with a question mark only when
 * the URL has none and does not already end in one. It places an ampersand before each pair unless
 * the text already ends in an ampersand or a question mark.
 */
package app.webrequest;

import android.net.Uri;
import android.text.TextUtils;

import authurl.BaseAuthUrlResolver;

import authmodel.AuthEntries;

import rule.AuthRule;

import java.util.Set;

public class QueryUrlBuilder extends BaseAuthUrlResolver implements AuthRule {

    private AuthEntries.AuthPicEntry picEntry;

    public QueryUrlBuilder(AuthEntries.AuthPicEntry entry) {
        super(entry);
        picEntry = entry;
    }

    private void appendQueryParam(String paramKey, StringBuilder paramList) {
        paramList.append(paramKey);
        paramList.append("=");
        paramList.append(picEntry.extraParams.get(paramKey));
    }

    @Override
    protected String signUrl(String url) {
        Uri data = Uri.parse(url);
        if (data == null) {
            return "";
        }

        StringBuilder urlParams = new StringBuilder();
        urlParams.append(url);

        String query = data.getQuery();
        // start a query string when the url has none yet
        if (TextUtils.isEmpty(query) && !url.endsWith("?")) {
            urlParams.append("?");
        }

        if (picEntry != null && picEntry.extraParams != null) {
            Set<String> paramKeys = picEntry.extraParams.keySet();
            for (String key : paramKeys) {
                // With params a=1 and b=2, a plain URL ends as ?a=1&b=2 and a URL already holding
                // ?x=1 ends as ?x=1&a=1&b=2, in the map's iteration order.
                if (!urlParams.toString().endsWith("&") && !urlParams.toString().endsWith("?")) {
                    urlParams.append("&"); // join by &
                }
                appendQueryParam(key, urlParams);

            }
        }
        return urlParams.toString();
    }

}
