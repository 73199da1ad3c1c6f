/*
 * Maps a resource item to a string. Only items whose previewUrl is the marker "LocalAuth" go
 * through an AuthRule; all others return their id.
 */
package video.auth;

import android.text.TextUtils;

import app.urlparam.IdTypeUrlAppender;
import app.urlparam.ResourceUrlAppender;

import com.melsanor.business.source.auth.Transformer;
import com.melsanor.support.media.UMULog;

import rule.AuthRule;
import resource.ResourceItem2;

public class LocalAuthResolver implements Transformer<ResourceItem2, String> {
    @Override
    public String transform(ResourceItem2 resourceItem) {
        if ("LocalAuth".equals(resourceItem.previewUrl)) {
            //id 与 type
            UMULog.d("VideoRuleFactory", "authParamsBean.id： " + resourceItem.parentType
                    + "authParamsBean.type： " + resourceItem.resourceType);
            //source_id 与 source_type
            UMULog.d("VideoRuleFactory", "authParamsBean.sourceId： " + resourceItem.url
                    + "authParamsBean.sourceType： " + resourceItem.resourceType);
            AuthRule rule = null;
            // id type
            if (!TextUtils.isEmpty(resourceItem.name) && !TextUtils.isEmpty(resourceItem.parentType)) {
                rule = new IdTypeUrlAppender(resourceItem);
            }
            //source_id and source_type
            else if (!TextUtils.isEmpty(resourceItem.url)
                    && resourceItem.resourceType != 0
                    && (TextUtils.isEmpty(resourceItem.name) || TextUtils.isEmpty(resourceItem.parentType))) {
                rule = new ResourceUrlAppender(resourceItem);
            }
            // When neither rule fits, the plain id is returned, as for items without the marker.
            if (rule == null) {
                return resourceItem.id;
            }
            return rule.resolve();
        } else {
            return resourceItem.id;
        }
    }
}
