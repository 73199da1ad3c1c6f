/*
 * Maps an auth picture entry to a URL: entries of type "LocalCommonAuth" get one built by
 * QueryUrlBuilder, and all others return their own url field.
 */
package auth.resolver;

import app.webrequest.QueryUrlBuilder;
import authurl.AuthSourceBase;
import authmodel.AuthEntries;

public class TokenResolver extends AuthSourceBase<AuthEntries.AuthPicEntry, String> {
    @Override
    public String transform(AuthEntries.AuthPicEntry data) {
        if ("LocalCommonAuth".equals(data.type)) {
            return new QueryUrlBuilder(data)
                    .resolve();
        }
        return data.url;
    }
}
