/*
 * Gives favorite requests a shared base with do-nothing defaults. buildApiObj, getJson and getBody
 * return null and setResult ignores the reply, so subclasses override the parts they use.
 */
package com.melsanor.http.api.body.favorite;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

public abstract class ApiFavoriteBase implements ApiBody {
    /**
     * Integer codes for the kind of object: COURSE is 1 and ELEMENT is 2.
     */
    public @interface FavoriteObjType {
        int COURSE = 1;
        int ELEMENT = 2;
    }

    @Override
    public ApiObj buildApiObj() {
        return null;
    }

    @Override
    public String getJson() {
        return null;
    }

    @Override
    public HashMap<String, String> getBody() {
        return null;
    }

    @Override
    public void setResult(String resultObj) {
    }
}
