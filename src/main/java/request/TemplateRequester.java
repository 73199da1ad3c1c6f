/*
 * Builds the request body from the flags and passes the API agent's three callbacks on to the
 * caller's DataCallback, each one skipped when the callback is null.
 */
package request;

import com.library.util.Res;
import com.melsanor.http.api.body.template.ApiTemplateGet;
import com.melsanor.model.template.TemplateData;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import callback.DataCallback;

/**
 * Loads an evaluation template (v1/poll/get): a teacher or enterprise template by its id, else the
 * one set inside the question with this id. A missing template succeeds with null.
 */
public class TemplateRequester {

    public void fetchTemplate(String id, boolean isTemplate, boolean isEnterprise, boolean getBase, DataCallback<TemplateData> callback) {
        final ApiTemplateGet api = new ApiTemplateGet();
        api.id = id;
        // The enterprise flag wins over isTemplate: isEnterprise=true with isTemplate=true sends
        // the enterprise type.
        api.parent_type = isEnterprise ? Res.EvaluateIdType.ENT
                : isTemplate ? Res.EvaluateIdType.TEMPLATE : Res.EvaluateIdType.QUESTION;
        // The base flag goes to the server as 1 or 0.
        api.get_base = getBase ? 1 : 0;
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            public void success(String code, String message, ApiObj apiObj) {
                if (callback != null) {
                    // The value handed on is the api object's templateData field as it stands when
                    // success is called.
                    callback.success(api.templateData);
                }
            }

            @Override
            public void failure(String code, String message, String result) {
                if (callback != null) {
                    callback.failure(code, message);
                }
            }

            @Override
            public void end() {
                if (callback != null) {
                    callback.end();
                }
            }
        });
    }
}
