package app.trial;

import java.util.Map;

import httpapi.Endpoint;
import httpapi.FormEncoded;
import httpapi.FormFields;
import reactive.ResponseStream;

/**
 * 生成试听接口
 */
public interface TrialSessionApi {

    /**
     * 设置单节试听
     */
    @FormEncoded
    @Endpoint("v1/session/set-trial")
    ResponseStream<TrialStatusResponse> setTrial(@FormFields Map<String, Object> params);
}
