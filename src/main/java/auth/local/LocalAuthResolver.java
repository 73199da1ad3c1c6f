/*
 * Turns AuthParams into a string. Records whose previewUrl is not "LocalAuth" return their id.
 * Others pick an AuthRule by which fields are filled and return its resolve() result, or fall back
 * to id.
 */
package auth.local;

import android.text.TextUtils;

import app.urlparam.ResourceUrlAppender;
import authurl.AuthSourceBase;
import com.melsanor.support.media.UMULog;
import rule.AuthRule;

public class LocalAuthResolver extends AuthSourceBase<AuthParams, String> {

    @Override
    public String transform(AuthParams authParamsBean) {
        // Calling equals on the literal accepts a null previewUrl, which also returns id.
        if (!"LocalAuth".equals(authParamsBean.previewUrl))
            return authParamsBean.id;

        UMULog.d("ContentValues", "authParamsBean.id： " + authParamsBean.parentType + "authParamsBean.type： " + authParamsBean.resourceType);
        UMULog.d("ContentValues", "authParamsBean.sourceId： " + authParamsBean.url + "authParamsBean.sourceType： " + authParamsBean.resourceType);

        AuthRule authRule = null;
        // For example, a non-empty name and parentType pick LocalAuthUrlBuilder. An empty name
        // with url set and resourceType 2 picks ResourceUrlAppender. An empty name with
        // resourceType 0 picks neither, so id is returned.
        if (!TextUtils.isEmpty(authParamsBean.name) && !TextUtils.isEmpty(authParamsBean.parentType)) {
            authRule = new LocalAuthUrlBuilder(authParamsBean);
        } else if (!TextUtils.isEmpty(authParamsBean.url) && authParamsBean.resourceType != 0
                && (TextUtils.isEmpty(authParamsBean.name) || TextUtils.isEmpty(authParamsBean.parentType))) {
            authRule = new ResourceUrlAppender(authParamsBean);
        }

        return null != authRule ? authRule.resolve() : authParamsBean.id;
    }
}
