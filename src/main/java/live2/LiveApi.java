/*
 * Declares the network calls a live session page needs: permission, libraries, show details,
 * starting the live, and resource info. Each is keyed by an element or resource id and answered
 * asynchronously through a DataCallback.
 */
package live2;

import com.melsanor.bean.LiveLib;
import com.melsanor.bean.LivePermission;
import com.melsanor.bean.LiveShowBean;
import com.melsanor.bean.LiveStartBean;
import com.melsanor.bean.ResourceInfoBean;
import com.melsanor.support.framework.Destroyable;

import java.util.ArrayList;

import callback.DataCallback;

public interface LiveApi extends Destroyable {
    void getLivePermission(String elementId, DataCallback<LivePermission> _callback);

    void getLiveLibs(String elementId, DataCallback<ArrayList<LiveLib>> _callback);

    void getLiveShow(String elementId, DataCallback<LiveShowBean> _callback);

    void startLive(String elementId, DataCallback<LiveStartBean> _callback);

    void getResourceInfo(String resourceId, DataCallback<ResourceInfoBean> _callback);
}
