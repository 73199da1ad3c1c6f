/*
 * For resources whose previewUrl is "LocalAuth", chooses a rule and returns what its resolve()
 * gives; any other resource, or one matching no rule, yields its id.
 */
package localauth;

import android.text.TextUtils;

import rule.AuthRule;
import app.webrequest.WebRequestHandler;
import app.webrequest.WebResponseHandler;

import com.melsanor.business.source.auth.Transformer;
import com.melsanor.support.media.UMULog;

import resource.ResourceItem2;

public class LocalAuthResolver implements Transformer<ResourceItem2, String> {

    @Override
    public String transform(ResourceItem2 auth) {
        if ("LocalAuth".equals(auth.previewUrl)) {
            AuthRule handler = null;

            UMULog.d("PicRuleFactory", "authParamsBean.id： " + auth.parentType + "authParamsBean.type： " + auth.resourceType);
            UMULog.d("PicRuleFactory", "authParamsBean.sourceId： " + auth.url + "authParamsBean.sourceType： " + auth.resourceType);

            // Checked first, so a resource with name and parentType set takes the request rule
            // even if url and resourceType are set too.
            if (!TextUtils.isEmpty(auth.name) && !TextUtils.isEmpty(auth.parentType)) {
                handler = new WebRequestHandler(auth);
            } else if (!TextUtils.isEmpty(auth.url) && auth.resourceType != 0 &&
                    TextUtils.isEmpty(auth.name)) {
                handler = new WebResponseHandler(auth);
            }

            if (handler == null)
                return auth.id;

            return handler.resolve();
        }
        return auth.id;
    }
}
