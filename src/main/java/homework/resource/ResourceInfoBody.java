/*
 * Request body for the homework resource-info endpoint: buildApiObj names the host and path, and
 * getBody copies the five public fields into snake_case keys.
 */
package homework.resource;

import com.library.util.HostUtil;
import com.melsanor.http.api.body.ApiElementBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

public class ResourceInfoBody extends ApiElementBody {
    public String requestId ;
    public String resourceTime;
    public String resourceType ;
    public String parentId;
    public String parentType;
    @Override
    public ApiObj buildApiObj() {
        return new ApiObj(HostUtil.HOST_API_NEW, "v1/homework/resource-info", 2,
                this);
    }

    @Override
    public HashMap<String, String> getBody() {
        HashMap<String,String>map=new HashMap<>();
        // Fields are copied as they are, so an unset field puts its key with a null value.
        map.put("request_id", requestId);
        map.put("resource_time",resourceTime);
        map.put("resource_type",resourceType);
        map.put("parent_id",parentId);
        map.put("parent_type",parentType);

        return map;
    }

    @Override
    public String getJson() {
        // Returns null, and setResult below ignores the reply, so this body offers only getBody's
        // map.
        return null;
    }

    @Override
    public void setResult(String json) {

    }
}
